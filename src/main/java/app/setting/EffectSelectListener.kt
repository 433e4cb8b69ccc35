/*
 * Applies the settings panel's effect and colour choices to the shared config and its marquee
 * view. Most effect toggles set a config flag and redraw the marquee only in static mode. Shadow
 * also edits or rebuilds the marquee's base paint, and brightness changes the activity window
 * instead of the config. A colour pick sets the config's font colour and copies it onto the base
 * paint.
 */
package app.setting

import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.view.Window
import com.cyvonor.led.adapter.ColorAdapter
import com.cyvonor.led.adapter.EffectAdapter
import com.cyvonor.led.widget.SettingView

/**
 * position selects the effect in SettingView's picture order: 0 dyEffect, 1 light, 2 edge, 3 shadow,
 * 4 brightness, 5 flash; other positions are ignored.
 */
class EffectSelectListener(private val settingView: SettingView) : EffectAdapter.OnEffectSelectedListener, ColorAdapter.OnColorSelectedListener {
    override fun onEffectSelected(position: Int, isSelected: Boolean) {
        when (position) {
            1 -> {
                val config = settingView.config
                config.light = isSelected
                val marquee = config.marqueeView
                // In scrolling mode this branch requests no redraw.
                if (marquee.staticMode) marquee.postInvalidate()
            }
            5 -> {
                val config = settingView.config
                config.flash = isSelected
                val marquee = config.marqueeView
                if (marquee.staticMode) marquee.postInvalidate()
            }
            0 -> {
                val config = settingView.config
                config.dyEffect = isSelected
                // This branch calls updateShadow instead of invalidating, whatever the mode.
                config.marqueeView.updateShadow()
            }
            3 -> {
                val config = settingView.config
                config.shadow = isSelected
                val marquee = config.marqueeView
                if (isSelected) {
                    val paint: Paint = marquee.basePaint!!
                    // Blur radius 3, offset (-6, 5), opaque black.
                    paint.setShadowLayer(3.0f,-6.0f,5.0f,Color.BLACK)
                    if (marquee.staticMode) marquee.postInvalidate()
                } else {
                    // rebuild the paint without the shadow layer
                    val paint = Paint()
                    marquee.basePaint = paint
                    paint.color = marquee.config!!.fontColor
                    marquee.basePaint!!.textSize = marquee.config!!.fontSize.toFloat()
                    marquee.basePaint!!.isAntiAlias = true
                    if (marquee.customTypeface != null) {
                        marquee.basePaint!!.typeface = marquee.customTypeface
                    }
                    // In scrolling mode rebuildScroll is called instead of a plain redraw, unlike
                    // the other branches.
                    if (marquee.staticMode) marquee.postInvalidate() else marquee.rebuildScroll()
                }
            }
            4 -> {
                if (isSelected) {
                    val window: Window = (settingView.context as Activity).getWindow()
                    val layoutParams = window.attributes
                    // 1.0f is full brightness for this window only; the system brightness setting
                    // is not changed.
                    layoutParams.screenBrightness = 1.0f
                    window.attributes = layoutParams
                } else {
                    val window: Window = (settingView.context as Activity).getWindow()
                    val layoutParams = window.attributes
                    // Restores the value kept on SettingView, so turning the effect off undoes the
                    // override.
                    layoutParams.screenBrightness = settingView.originalBrightness
                    window.attributes = layoutParams
                }
            }
            2 -> {
                val config = settingView.config
                config.edge = isSelected
                val marquee = config.marqueeView
                if (marquee.staticMode) marquee.postInvalidate()
            }
        }
    }

    override fun onColorSelected(color: Int) {
        val config = settingView.config
        config.fontColor = color
        val marquee = config.marqueeView
        val paint: Paint = marquee.basePaint!!
        // The colour is read from marquee.config, not from the config just written; the two match
        // only when they are the same object.
        paint.color = marquee.config!!.fontColor
        if(marquee.staticMode) marquee.postInvalidate()
    }
}
