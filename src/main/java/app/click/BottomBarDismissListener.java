/*
 * When the OnDismissListener callback fires, cancels the pending bottomBarRunnable on
 * MainActivity's decor view and replays bottomShowAnimation on the bottom input bar.
 */
package app.click;

import android.view.View;

import com.cyvonor.led.MainActivity;

import app.popup.OnDismissListener;
import kotlin.jvm.internal.Intrinsics;

public final class BottomBarDismissListener implements OnDismissListener {
    public final MainActivity activity;

    public BottomBarDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // Cancelling first keeps a runnable posted earlier by AutoHideAnimationListener from
        // firing after the bar is shown again.
        this.activity.getWindow().getDecorView().removeCallbacks(this.activity.bottomBarRunnable);
        View view = this.activity.bottomInputBar;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomInputBar");
            throw null;
        }
        view.startAnimation(this.activity.bottomShowAnimation);
    }
}
