package app.ui.res;

import android.view.Gravity;

import com.cyvonor.led.R;

import kotlin.jvm.JvmStatic;

/**
 * Any gravity other than top, bottom or end yields -1; otherwise active chooses between two
 * resource ids.
 */
public final class GravityIconRes {
    @JvmStatic
    public static final int getGravityIcon(int gravity, boolean active) {
        if (gravity != Gravity.TOP) {
            if (gravity != Gravity.BOTTOM) {
                return gravity != Gravity.END ? -1 : active ? R.anim.slide_in_end : R.anim.slide_out_end;
            } else {
                return active ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
            }
        } else if (active) {
            return R.anim.slide_in_top;
        } else {
            return R.anim.slide_out_top;
        }
    }
}
