package listener

import android.content.Context
import android.graphics.Typeface
import com.cyvonor.led.adapter.TextAdapter
import com.cyvonor.led.widget.SettingView
import java.io.File

/**
 * A tapped font from files/resource/font becomes the sign's typeface; "null" is the default one.
 */
class TextSelectListener(private val context: Context, private val settingView: SettingView) : TextAdapter.OnTextClickListener {
    override fun onTextClicked(position: Int) {
        val name = settingView.fontNames[position]
        val font = File(File(context.filesDir, "resource"), "font" + File.separator + name)
        settingView.config.applyTypeface(if (name == "null") null else Typeface.createFromFile(font))
    }
}
