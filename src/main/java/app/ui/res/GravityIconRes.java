package app.ui.res;

import android.view.Gravity;

import com.cyvonor.led.R;

/**
 * Any gravity other than top, bottom or end yields -1; otherwise show chooses between the
 * animation that slides in from that side and the one that slides out.
 */
public final class GravityIconRes {
    public static final int getGravityAnimation(int gravity, boolean show) {
        if (gravity != Gravity.TOP) {
            if (gravity != Gravity.BOTTOM) {
                return gravity != Gravity.END ? -1 : show ? R.anim.slide_in_end : R.anim.slide_out_end;
            } else {
                return show ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
            }
        } else if (show) {
            return R.anim.slide_in_top;
        } else {
            return R.anim.slide_out_top;
        }
    }
}
