/*
 * Ends the bottom input bar's animation in MainActivity by reading the shared stopped flag. A
 * running activity hides the bar, while a stopped one starts bottomShowAnimation on it again.
 * Unlike AutoHideAnimationListener, it does nothing at animation start, so it changes visibility
 * only at the end.
 */
package app.click;

import android.view.View;
import android.view.animation.Animation;

import com.cyvonor.led.MainActivity;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class BottomBarAnimationListener implements Animation.AnimationListener {
    public final MainActivity activity;

    public BottomBarAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(@NotNull Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        // If not stopped, the bar goes to GONE. If stopped, for example after
        // InputFocusListener sees focus, the show animation replays so the bar stays on screen.
        if (!this.activity.stopped) {
            View view = this.activity.bottomInputBar;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bottomInputBar");
                throw null;
            }
            // GONE rather than INVISIBLE, so the bar also gives up its layout space.
            view.setVisibility(View.GONE);
        } else {
            View view = this.activity.bottomInputBar;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bottomInputBar");
                throw null;
            }
            // View.startAnimation replaces any animation already set on the bar, including the one
            // this listener is attached to.
            view.startAnimation(this.activity.bottomShowAnimation);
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
