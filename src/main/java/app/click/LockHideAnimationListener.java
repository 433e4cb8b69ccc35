/*
 * Pairs with LockShowAnimationListener, which sets MainActivity's lock icon VISIBLE when its
 * animation starts. This listener sets the icon GONE when its own animation ends, and
 * TypedClickListener reads that visibility when it decides whether to show the icon again.
 */
package app.click;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.cyvonor.led.MainActivity;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * Hides the lock icon when its animation ends. GONE also frees its layout space, unlike
 * INVISIBLE.
 */
public final class LockHideAnimationListener implements Animation.AnimationListener {
    public final MainActivity activity;

    public LockHideAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(@NotNull Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        ImageView imageView = this.activity.lock;
        if (imageView != null) {
            // TypedClickListener starts the show sequence only while the icon is not VISIBLE, so
            // this GONE lets the next tap show it again.
            imageView.setVisibility(View.GONE);
        } else {
            // A null lock field means it was never initialised; the helper always throws.
            Intrinsics.throwUninitializedPropertyAccessException("lock");
            throw null;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(@NotNull Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(@NotNull Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }
}
