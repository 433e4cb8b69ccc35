/*
 * Draws one line of text that scrolls from right to left, one character per fixed-width slot, and
 * redraws itself every frame while not paused. setText splits the text into code-point blocks
 * placed after a run of blank blocks sized to the view width. onDraw walks those blocks from
 * firstBlockIndex, shifts them left by scrollOffset, and advances both from elapsed time. Paint
 * sizes and effect switches come from the ConfigH held in config. refreshMetrics must follow a
 * font-size change so the shadow offsets match the new line height.
 */
package com.cyvonor.led.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.ColorInt
import com.cyvonor.led.ConfigH

class MarqueeViewH @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    var textPaint: Paint
    var shadowPaint: Paint
    var lightPaint: Paint
    var titlePaint: Paint
    private val textBlocks = ArrayList<String>()
    private val textChars = ArrayList<String>()
    var dyShift = 0f
    private var dyOffset = 0f
    /**
     * While true, onDraw returns before drawing and stops scheduling frames; it starts true, so
     * nothing shows until it is cleared.
     */
    var paused = true
    /**
     * Pixels the slot at firstBlockIndex has moved left; the loop in onDraw keeps this below
     * fontHeight.
     */
    var scrollOffset = 0
    var firstBlockIndex = 0
    /**
     * Zero means the next frame starts a fresh clock, so the first frame after a reset scrolls by
     * nothing.
     */
    var lastTickTime: Long = 0
    private val flashInterpolator = DecelerateInterpolator()
    private var flashTime: Long = 0
    private val lineSpacing = 1.2f
    private val fontHeight: Float
        get() = textPaint.textSize * lineSpacing

    private fun buildTextBlocks(text: String) {
        // One blank per whole line-height slot plus one, so the text starts just off the right
        // edge; width 1080 with text size 50 gives 1080 / 60 + 1 = 19 blanks.
        val blocks = width / fontHeight.toInt() + 1
        textBlocks.clear()
        for (i in 0 until blocks) {
            textBlocks.add(" ")
        }
        textChars.clear()
        var offset = 0
        while (offset < text.length) {
            // Steps by code point so a surrogate pair stays in one block instead of being split
            // into two halves.
            val charCount = Character.charCount(Character.codePointAt(text, offset))
            val sub = text.substring(offset, offset + charCount)
            textBlocks.add(sub)
            // textChars keeps the characters without the blanks, so resetBlocks can rebuild the
            // list for a new width.
            textChars.add(sub)
            offset += charCount
        }
        firstBlockIndex = 0
        scrollOffset = 0
        lastTickTime = 0
    }

    @JvmField
    @ColorInt
    val shadowColor: Int
    /**
     * Both offsets are 1/25 of the line height, so text size 50 gives 60 / 25 = 2.4 px, and the
     * shadow layer is moved up by twice that.
     */
    fun refreshMetrics() {
        dyOffset = fontHeight / 25f
        dyShift = fontHeight / 25f
        shadowPaint.setShadowLayer(1f, -1f, -dyShift * 2, shadowColor)
        if (paused) {
            postInvalidate()
        }
        if (paused) {
            postInvalidate()
        }
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (paused) {
            return
        }
        if (config.isFlash) {
            // Over each 200 ms cycle, |timeDelta - 100| / 100 falls from 1 to 0 and back, so alpha
            // eases from 255 down to 0 at 100 ms and up again.
            val timeDelta = System.currentTimeMillis() - flashTime
            if (timeDelta > 200) {
                flashTime = System.currentTimeMillis()
            }
            val alpha = (255 * flashInterpolator.getInterpolation(Math.abs(timeDelta - 100f) / 100f)).toInt()
            textPaint.alpha = alpha
            shadowPaint.alpha = alpha
            lightPaint.alpha = alpha
            titlePaint.alpha = alpha
        } else {
            // Full opacity comes back once flashing is switched off.
            textPaint.alpha = 255
            shadowPaint.alpha = 255
            lightPaint.alpha = 255
            titlePaint.alpha = 255
        }
        if (textBlocks.isEmpty()) {
            return
        }
        val viewWidth = width
        val viewHeight = height
        canvas.save()
        // Centers one line of height fontHeight; the baseline used below sits at fontHeight /
        // lineSpacing, which equals textSize.
        canvas.translate(0f, (viewHeight - fontHeight) / 2f)
        var xOffset = 0
        var blockId = firstBlockIndex
        // Slots are drawn until they start beyond 1.5 view widths, so the block crossing the right
        // edge is still painted.
        while (blockId < textBlocks.size && xOffset <= viewWidth * 1.5) {
            val block = textBlocks[blockId]
            val bounds = Rect()
            // Subtracting bounds.left lines up each glyph's ink with the left edge of its slot.
            textPaint.getTextBounds(block, 0, block.length, bounds)
            if (config.isDyEffect) {
                // The shadow copy is shifted left by dyOffset and down by dyShift beneath the main
                // text.
                canvas.drawText(block, -scrollOffset + xOffset - dyOffset - bounds.left, fontHeight / lineSpacing + dyShift, shadowPaint)
            }
            if (config.isLight) {
                canvas.drawText(block, (-scrollOffset + xOffset - bounds.left).toFloat(), fontHeight / lineSpacing, lightPaint)
            }
            canvas.drawText(block, (-scrollOffset + xOffset - bounds.left).toFloat(), fontHeight / lineSpacing, textPaint)
            xOffset += (textPaint.textSize * lineSpacing).toInt()
            blockId++
        }
        canvas.restore()
        if (lastTickTime == 0L) {
            lastTickTime = System.currentTimeMillis()
        }
        val currentTimeMillis = System.currentTimeMillis()
        val deltaTime = currentTimeMillis - lastTickTime
        // Speed is in pixels per second, in whole pixels each frame. For example, speed 300 over
        // 16 ms gives 4 px, and the time worth the 0.8 px left over counts towards the next frame.
        scrollOffset += (deltaTime * config.getSpeed() / 1000).toInt()
        // Each full slot scrolled past drops one block from the front; running past the last block
        // restarts at the leading blanks, so the text enters from the right again.
        while (scrollOffset >= fontHeight) {
            scrollOffset -= fontHeight.toInt()
            firstBlockIndex++
            if (firstBlockIndex >= textBlocks.size) {
                firstBlockIndex = 0
                scrollOffset = 0
            }
        }
        // The clock keeps the time not yet worth a whole pixel; speed 0 leaves none.
        lastTickTime = currentTimeMillis - deltaTime * config.getSpeed() % 1000 / maxOf(config.getSpeed(), 1)
        postInvalidate()
    }

    lateinit var config: ConfigH
    fun resetBlocks() {
        val blockCount = width / fontHeight.toInt() + 1
        textBlocks.clear()
        for (i in 0 until blockCount) {
            textBlocks.add(" ")
        }
        textBlocks.addAll(textChars)
        firstBlockIndex = 0
        scrollOffset = 0
        lastTickTime = 0
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
    }

    fun setText(text: String) {
        // Posted so the blocks are built after the view is laid out and its width is known.
        post { buildTextBlocks(text) }
    }

    init {
        // Used only as the shadow copy's own color; the main and glow paints take
        // config.fontColor.
        val fontColor = Color.parseColor("#FD1958")
        shadowColor = Color.parseColor("#53FFFF")
        config = ConfigH()
        config.view = this
        textPaint = Paint()
        textPaint.color = config.fontColor
        textPaint.textSize = config.getFontSize().toFloat()
        textPaint.isAntiAlias = true
        textPaint.typeface = Typeface.MONOSPACE
        shadowPaint = Paint(textPaint)
        shadowPaint.color = fontColor
        // dyShift is still 0 here, so the shadow has no vertical offset until refreshMetrics runs.
        shadowPaint.setShadowLayer(1f, -1f, -dyShift * 2, shadowColor)
        lightPaint = Paint(textPaint)
        // A 20 px blur in the font color with no offset gives the glow that is drawn when
        // config.isLight is on.
        lightPaint.setShadowLayer(20f, 0f, 0f, config.fontColor)
        titlePaint = Paint(textPaint)
        titlePaint.color = Color.WHITE
        titlePaint.textSize = config.getFontSize() + 10f
        titlePaint.typeface = Typeface.DEFAULT_BOLD
    }
}
