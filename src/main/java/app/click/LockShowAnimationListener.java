/*
 * Shows MainActivity's lock icon as its animation begins. When the animation ends, it posts the
 * activity's lockRunnable on the icon to run one second later. TypedClickListener removes that
 * runnable from the icon before it restarts lockShowAnimation.
 */
package app.click;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.cyvonor.led.MainActivity;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class LockShowAnimationListener implements Animation.AnimationListener {
    public final MainActivity activity;

    public LockShowAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(@NotNull Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        View view = this.activity.lock;
        if (view != null) {
            // Posted on the lock view itself, matching the removeCallbacks call TypedClickListener
            // makes on the same view.
            view.postDelayed(this.activity.lockRunnable, 1000L);
        } else {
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
        ImageView imageView = this.activity.lock;
        if (imageView != null) {
            // Made visible at start, not at end, so the whole show animation is seen.
            imageView.setVisibility(View.VISIBLE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("lock");
            throw null;
        }
    }
}
