/*
 * Drives MainActivity's bottom input bar through an animation. The bar becomes visible when the
 * animation starts, and when it ends the activity's bottomBarRunnable is scheduled one second
 * later on the window's decor view.
 */
package app.click;

import android.view.View;
import android.view.animation.Animation;

import com.cyvonor.led.MainActivity;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class AutoHideAnimationListener implements Animation.AnimationListener {
    public final MainActivity activity;

    public AutoHideAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(@NotNull Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        // When stopped is set, for example by InputFocusListener on focus, nothing is scheduled
        // and the bar is left as it is.
        if (!this.activity.stopped) {
            this.activity.lastInteractionTime = System.currentTimeMillis();
            // InputFocusListener and BottomBarDismissListener cancel bottomBarRunnable with
            // removeCallbacks on this same decor view.
            this.activity.getWindow().getDecorView().postDelayed(this.activity.bottomBarRunnable, 1000L);
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(@NotNull Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        View view = this.activity.bottomInputBar;
        if (view != null) {
            // It is set at animation start so the animation itself is seen.
            view.setVisibility(View.VISIBLE);
        } else {
            // A null bottomInputBar means the view was never assigned; the helper always throws,
            // so the throw null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("bottomInputBar");
            throw null;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(@NotNull Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }
}
