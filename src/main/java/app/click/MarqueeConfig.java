/*
 * Holds a MarqueeView's display options (colour, typeface, effects, text direction, font size and
 * maxSpeed) and pushes typeface changes into the view. Both constructors start from white,
 * vertical text at size 200; the second then overwrites most options from a ConfigH. applyTypeface
 * writes to four paints of the view, then either redraws a static view or rebuilds the scroll of a
 * moving one.
 */
package app.click;

import android.graphics.Color;
import android.graphics.Typeface;

import androidx.annotation.ColorInt;

import com.cyvonor.led.ConfigH;
import com.cyvonor.led.view.MarqueeView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class MarqueeConfig {

    public boolean dyEffect;

    public boolean edge;

    @ColorInt
    public int fontColor;

    public boolean flash;

    public boolean light;
    @NotNull
    public final MarqueeView marqueeView;

    /**
     * Derived as fontSize * 3 only at construction; a later change to fontSize does not update it.
     */
    public int maxSpeed;

    public boolean shadow;

    public int fontSize;

    @Nullable
    public Typeface typeface;

    public boolean verticalText;

    public MarqueeConfig(@NotNull MarqueeView marqueeView) {
        Intrinsics.checkNotNullParameter(marqueeView, "marqueeView");
        this.fontColor = Color.WHITE;
        this.verticalText = true;
        this.marqueeView = marqueeView;
        // The default font size is 200, and maxSpeed is three times that, 600.
        this.fontSize = 200;
        this.maxSpeed = this.fontSize * 3;
    }

    // Applies the typeface to all paints, falling back to the view's default typeface when none is set.
    public final void applyTypeface(@Nullable Typeface typeface) {
        this.typeface = typeface;
        // The value is read back through the view's getConfig(), not taken from the argument, so
        // the paints follow this object's typeface only when it is the view's current config.
        this.marqueeView.customTypeface = this.marqueeView.getConfig().typeface;
        if (this.marqueeView.customTypeface != null) {
            this.marqueeView.glowPaint.setTypeface(this.marqueeView.getConfig().typeface);
            this.marqueeView.basePaint.setTypeface(this.marqueeView.getConfig().typeface);
            this.marqueeView.accentPaint.setTypeface(this.marqueeView.getConfig().typeface);
            this.marqueeView.outlinePaint.setTypeface(this.marqueeView.getConfig().typeface);
        } else {
            this.marqueeView.glowPaint.setTypeface(this.marqueeView.defaultTypeface);
            this.marqueeView.basePaint.setTypeface(this.marqueeView.defaultTypeface);
            this.marqueeView.accentPaint.setTypeface(this.marqueeView.defaultTypeface);
            this.marqueeView.outlinePaint.setTypeface(this.marqueeView.defaultTypeface);
        }
        // A static view needs only a redraw, and postInvalidate may be called from any thread; a
        // scrolling view calls rebuildScroll instead.
        if (this.marqueeView.staticMode) {
            this.marqueeView.postInvalidate();
        } else {
            this.marqueeView.rebuildScroll();
        }
    }

    /**
     * Copies every display option from ConfigH. fontSize and maxSpeed keep their defaults of 200
     * and 600.
     */
    public MarqueeConfig(@NotNull MarqueeView marqueeView, @NotNull ConfigH configH) {
        Intrinsics.checkNotNullParameter(marqueeView, "marqueeView");
        Intrinsics.checkNotNullParameter(configH, "h");
        this.fontColor = Color.WHITE;
        this.verticalText = true;
        this.marqueeView = marqueeView;
        this.fontSize = 200;
        this.maxSpeed = this.fontSize * 3;
        this.shadow = configH.isShadow();
        this.flash = configH.isFlash();
        this.light = configH.isLight();
        this.edge = configH.isEdge();
        // fontColor and verticalText were first set to their defaults above and are overwritten
        // here from ConfigH.
        this.fontColor = configH.getFontColor();
        this.typeface = configH.getTypeFace();
        this.verticalText = configH.isVerticalText();
        this.dyEffect = configH.isDyEffect();
    }
}
