package listener

import com.cyvonor.led.R
import com.cyvonor.led.adapter.TextSizeAdapter
import com.cyvonor.led.widget.SettingView

/**
 * A tapped size from text_size becomes the sign's text size in px, for all four paints.
 */
class TextSizeSelectListener(private val settingView: SettingView) : TextSizeAdapter.ItemClickListener {
    override fun onItemClick(position: Int) {
        val config = settingView.config
        config.fontSize = settingView.resources.getStringArray(R.array.text_size)[position].toInt()
        val marquee = config.marqueeView
        val size = config.fontSize.toFloat()
        marquee.basePaint.textSize = size
        marquee.glowPaint.textSize = size
        marquee.accentPaint.textSize = size
        // The outline stays 10px larger, as initPaints makes it.
        marquee.outlinePaint.textSize = size + 10
        marquee.updateShadow()
        if (marquee.staticMode) marquee.postInvalidate() else marquee.rebuildScroll()
    }
}
