/*
 * Dispatches a click by the type given at construction, casting target to match. Type 0 treats
 * target as MainActivity and starts the lock icon's show animation. Type 1 treats it as
 * SettingActivity and opens the privacy page with a view intent. Any other type invokes target as
 * a Function1 with the view. A target of the wrong class fails with ClassCastException on click.
 */
package app.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cyvonor.led.MainActivity;
import com.cyvonor.led.SettingActivity;
import com.umeng.analytics.MobclickAgent;
import com.cyvonor.led.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TypedClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public TypedClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                MainActivity activity = (MainActivity) this.target;
                View lock = activity.lock;
                if (lock == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lock");
                    throw null;
                }
                // The show sequence starts only while the lock icon is hidden, so
                // repeated taps do not restart it.
                if (lock.getVisibility() != View.VISIBLE) {
                    View lock2 = activity.lock;
                    if (lock2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("lock");
                        throw null;
                    }
                    // Removes any lockRunnable still pending on the icon from an earlier show by
                    // LockShowAnimationListener before starting over.
                    lock2.removeCallbacks(activity.lockRunnable);
                    activity.lastLockTouchTime = System.currentTimeMillis();
                    View lock3 = activity.lock;
                    if (lock3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("lock");
                        throw null;
                    }
                    lock3.startAnimation(activity.lockShowAnimation);
                }
                return;
            }
            case 1: {
                Context context = (SettingActivity) this.target;
                MobclickAgent.onEvent(context, "click_privacy");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // privacy_url is formatted with the app_name and app_user strings as its two
                // arguments, and the result is parsed as a URI for the ACTION_VIEW intent.
                intent.setData(Uri.parse(context.getString(R.string.privacy_url, context.getString(R.string.app_name),
                        context.getString(R.string.app_user))));
                context.startActivity(intent);
                return;
            }
            default:
                ((Function1) this.target).invoke(view);
                return;
        }
    }
}
