package listener

import com.cyvonor.led.adapter.ColorAdapter
import com.cyvonor.led.widget.SettingView

/**
 * A tapped swatch becomes the sign's background colour.
 */
class ColorSelectListener(private val settingView: SettingView) : ColorAdapter.OnColorSelectedListener {
    override fun onColorSelected(color: Int) {
        settingView.container.setBackgroundColor(color)
    }
}
