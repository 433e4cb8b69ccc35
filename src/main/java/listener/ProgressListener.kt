package listener

import android.app.Activity
import com.cyvonor.led.widget.SettingView
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar

/**
 * The slider sets the window's brightness, its value in hundredths of full.
 */
class ProgressListener(private val settingView: SettingView) : DiscreteSeekBar.OnProgressChangeListener {
    override fun onProgressChanged(seekBar: DiscreteSeekBar, value: Int, fromUser: Boolean) {
        val window = (settingView.context as Activity).window
        val layoutParams = window.attributes
        layoutParams.screenBrightness = value / seekBar.max.toFloat()
        window.attributes = layoutParams
    }
}
