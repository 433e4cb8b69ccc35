package listener

import android.widget.RadioGroup
import com.cyvonor.led.R
import com.cyvonor.led.widget.SettingView

/**
 * rb_half shows the text upright, one character under another; the other button turns it.
 */
class CheckChangeListener(private val settingView: SettingView) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val config = settingView.config
        config.verticalText = checkedId == R.id.rb_half
        val marquee = config.marqueeView
        if (marquee.staticMode) marquee.postInvalidate() else marquee.rebuildScroll()
    }
}
