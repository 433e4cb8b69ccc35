package app.click;

import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.annotation.ColorInt;

import com.cyvonor.led.ConfigH;
import com.cyvonor.led.view.MarqueeView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Display options tied to one MarqueeView, which is fixed at construction and cannot be swapped
 * later.
 */
public final class MarqueeConfig {

    public boolean dyEffect;

    public boolean edge;

    @ColorInt
    public int fontColor;

    public boolean flash;

    public boolean light;
    @NotNull
    public final MarqueeView marqueeView;

    public int maxSpeed;

    public boolean shadow;

    public int fontSize;

    @Nullable
    public Typeface typeface;

    public boolean verticalText;

    public MarqueeConfig(@NotNull MarqueeView marqueeView) {
        Intrinsics.checkNotNullParameter(marqueeView, "marqueeView");
        // As an ARGB int, -1 is 0xFFFFFFFF, opaque white, used as the default font color.
        this.fontColor = -1;
        this.verticalText = true;
        this.marqueeView = marqueeView;
        // The default font size is 200, and maxSpeed is three times that, 600.
        int i = 200;
        this.fontSize = i;
        this.maxSpeed = i * 3;
    }

    // Applies the typeface to all paints, falling back to the view's default typeface when none is set.
    public final void applyTypeface(@Nullable Typeface typeface) {
        this.typeface = typeface;
        // The paints take their typeface from the view's current config, not directly from the
        // argument.
        MarqueeConfig config = this.marqueeView.getConfig();
        Intrinsics.checkNotNull(config);
        Typeface typeface2 = config.typeface;
        MarqueeView marqueeView = this.marqueeView;
        marqueeView.customTypeface = typeface2;
        // All four paints are switched together so the glow, base, accent and outline layers never
        // draw in different faces.
        if (marqueeView.customTypeface != null) {
            Paint paint = marqueeView.glowPaint;
            Intrinsics.checkNotNull(paint);
            MarqueeConfig config2 = this.marqueeView.getConfig();
            Intrinsics.checkNotNull(config2);
            paint.setTypeface(config2.typeface);
            Paint paint2 = this.marqueeView.basePaint;
            Intrinsics.checkNotNull(paint2);
            MarqueeConfig config3 = this.marqueeView.getConfig();
            Intrinsics.checkNotNull(config3);
            paint2.setTypeface(config3.typeface);
            Paint paint3 = this.marqueeView.accentPaint;
            Intrinsics.checkNotNull(paint3);
            MarqueeConfig config4 = this.marqueeView.getConfig();
            Intrinsics.checkNotNull(config4);
            paint3.setTypeface(config4.typeface);
            Paint paint4 = this.marqueeView.outlinePaint;
            Intrinsics.checkNotNull(paint4);
            MarqueeConfig config5 = this.marqueeView.getConfig();
            Intrinsics.checkNotNull(config5);
            paint4.setTypeface(config5.typeface);
        } else {
            Paint paint5 = this.marqueeView.glowPaint;
            Intrinsics.checkNotNull(paint5);
            paint5.setTypeface(this.marqueeView.defaultTypeface);
            Paint paint6 = this.marqueeView.basePaint;
            Intrinsics.checkNotNull(paint6);
            paint6.setTypeface(this.marqueeView.defaultTypeface);
            Paint paint7 = this.marqueeView.accentPaint;
            Intrinsics.checkNotNull(paint7);
            paint7.setTypeface(this.marqueeView.defaultTypeface);
            Paint paint8 = this.marqueeView.outlinePaint;
            Intrinsics.checkNotNull(paint8);
            paint8.setTypeface(this.marqueeView.defaultTypeface);
        }
        // A static display only needs a redraw. A scrolling one rebuilds its scroll, since text
        // width depends on the face.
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
        // These defaults are overwritten below by the ConfigH values.
        this.fontColor = -1;
        this.verticalText = true;
        this.marqueeView = marqueeView;
        int i = 200;
        this.fontSize = i;
        this.maxSpeed = i * 3;
        this.shadow = configH.isShadow();
        this.flash = configH.isFlash();
        this.light = configH.isLight();
        this.edge = configH.isEdge();
        this.fontColor = configH.getFontColor();
        this.typeface = configH.getTypeFace();
        this.verticalText = configH.isVerticalText();
        this.dyEffect = configH.isDyEffect();
    }
}
