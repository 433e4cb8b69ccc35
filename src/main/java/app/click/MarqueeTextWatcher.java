/*
 * Mirrors each edit of the watched text into MainActivity's marquee view. After every change the
 * whole text is passed to setText, and a static marquee also gets a TypedRunnable of type 2 posted
 * to it 10 ms later. The before and on callbacks only check their argument for null.
 */
package app.click;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.core.widget.TypedRunnable;

import com.cyvonor.led.MainActivity;
import com.cyvonor.led.view.MarqueeView;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class MarqueeTextWatcher implements TextWatcher {
    public final MainActivity activity;

    public MarqueeTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(@NotNull Editable s) {
        Intrinsics.checkNotNullParameter(s, "s");
        MarqueeView marqueeView = this.activity.marquee;
        if (marqueeView == null) {
            // The helper always throws for an uninitialised marquee, so throw null is never
            // reached.
            Intrinsics.throwUninitializedPropertyAccessException("marquee");
            throw null;
        }
        marqueeView.setText(s.toString());
        MarqueeView marqueeView2 = this.activity.marquee;
        if (marqueeView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("marquee");
            throw null;
        }
        if (marqueeView2.staticMode) {
            // Only static mode gets this delayed post; in scrolling mode setText is the only call
            // made.
            marqueeView2.postDelayed(new TypedRunnable(2, marqueeView2), 10L);
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(@NotNull CharSequence s, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(s, "s");
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(@NotNull CharSequence s, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(s, "s");
    }
}
