/*
 * Holds the display settings of a scrolling text view and pushes each change straight into the
 * attached MarqueeViewH. Gson reads and writes only the @Expose fields, and it sets fields
 * directly, so none of the setters run during deserialization. Every setter that touches the view
 * dereferences view with !!, so view must be attached before any of them is called. When a setter
 * changes a paint, it requests a redraw if the view is paused, or rebuilds the view's blocks if
 * the view is running. Speed is tied to font size through SPEED_SCALE.
 */
package com.cyvonor.led

import android.graphics.Color
import android.graphics.Typeface
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.cyvonor.led.view.MarqueeViewH

@Keep
@Suppress("unused")
class ConfigH {
    /**
     * Only setFontSize changes this, and that also recomputes speed.
     */
    @Expose
    private var fontSize = 100

    @Expose
    @ColorInt
    var fontColor = Color.WHITE
        set(value) {
            // The paint color is read back through the view's config, so the field is written
            // first; the new color reaches the paint only when that config is this same object.
            field = value
            view!!.apply {
                textPaint!!.color = config!!.fontColor
                if (paused) {
                    postInvalidate()
                }
            }
        }

    @Expose
    var bgColor = Color.BLACK
        set(value) {
            // Choosing a color turns video mode off and setting videoName turns it on, so
            // whichever setter runs last decides the background.
            isVideo = false
            field = value
        }

    @Expose
    var isVerticalText = false
        set(value) {
            field = value
            view!!.apply {
                if (paused) {
                    postInvalidate()
                }
            }
        }

    @Expose
    var isVideo = false
        private set

    @Expose
    private var speed = SPEED_SCALE * fontSize

    fun getSpeed(): Int {
        return speed
    }

    fun setSpeed(speed: Int) {
        val old = this.speed
        this.speed = speed
        // Only a change from zero to non-zero restarts the view from its first block with a fresh
        // tick time; for example, 300 to 150 keeps the current scroll position.
        if (old == 0 && speed != 0) {
            view!!.also {
                it.scrollOffset = 0
                it.firstBlockIndex = 0
                it.lastTickTime = 0L
                it.paused = false
                it.postInvalidate()
            }
        }
    }

    /**
     * Writes the backing field directly and pauses the view without requesting a redraw.
     */
    fun setStop() {
        speed = 0
        view!!.paused = true
    }

    @Expose
    var isShadow = false
        set(value) {
            field = value
            view!!.apply {
                if (value) {
                    textPaint!!.run {
                        // Blur radius 3, offset 6 px left and 5 px down.
                        setShadowLayer(3f, -6f, 5f, Color.BLACK)
                    }
                    if (paused) {
                        postInvalidate()
                    }
                } else {
                    textPaint!!.run {
                        // reset() clears every paint setting, so color, size and anti-aliasing are
                        // set again here; the typeface becomes MONOSPACE whatever the typeface
                        // property holds.
                        reset()
                        color = config!!.fontColor
                        textSize = config!!.fontSize.toFloat()
                        isAntiAlias = true

                        typeface = Typeface.MONOSPACE
                        if (paused) {
                            postInvalidate()
                        }
                    }
                }
            }
        }

    @Expose
    var isLight = false
        set(value) {
            field = value
            view!!.apply {
                if (paused) {
                    postInvalidate()
                }
            }
        }

    @Expose
    var isDyEffect = false
        set(value) {
            field = value
            view!!.apply {
                // Metrics are refreshed whether or not the view is paused.
                refreshMetrics()
            }
        }

    @Expose
    var isFlash = false
        set(value) {
            field = value
            view!!.apply {
                if (paused) {
                    postInvalidate()
                }
            }
        }


    @Expose
    var isEdge = false
        set(value) {
            field = value
            view!!.apply {
                if (paused) {
                    postInvalidate()
                }
            }
        }

    @Expose
    private var cText: String? = null

    /**
     * Wraps cText, which is the field that is serialized.
     */
    var text: String?
        get() = cText
        set(value) {
            cText = value
        }

    /**
     * Excluded from Gson in both directions, so a deserialized instance has a null view until one
     * is assigned.
     */
    @Expose(serialize = false, deserialize = false)
    var view: MarqueeViewH? = null

    @Expose
    @get:JvmName("getTypeFace")
    @set:JvmName("setTypeFace")
    var typeface: Typeface? = null
        set(value) {
            field = value
            view!!.apply {
                lightPaint!!.run {
                    typeface = config!!.typeface
                }
                textPaint!!.run {
                    typeface = config!!.typeface
                }
                shadowPaint!!.run {
                    typeface = config!!.typeface
                }
                titlePaint!!.run {
                    typeface = config!!.typeface
                }

                if (paused) {
                    postInvalidate()
                } else {
                    // A running view rebuilds its blocks because the glyph widths change.
                    resetBlocks()
                }
            }
        }

    @Expose
    var videoName: String? = null
        set(value) {
            isVideo = true
            field = value
        }

    fun getFontSize(): Int {
        return fontSize
    }

    fun setFontSize(fontSize: Int) {
        this.fontSize = fontSize
        // This overwrites any speed set earlier, including the 0 written by setStop, and does not
        // unpause the view; fontSize 40 gives speed 120.
        speed = fontSize * SPEED_SCALE
        view!!.apply {
            lightPaint!!.run {
                textSize = config!!.fontSize.toFloat()
            }
            textPaint!!.textSize = config!!.fontSize.toFloat()
            shadowPaint!!.run {
                textSize = config!!.fontSize.toFloat()
            }
            titlePaint!!.run {
                textSize = config!!.fontSize.toFloat()
            }
            if (paused) {
                postInvalidate()
            } else {
                resetBlocks()
            }
        }
    }

    companion object {
        /**
         * The multiplier from font size to speed.
         */
        private const val SPEED_SCALE = 3
    }
}
