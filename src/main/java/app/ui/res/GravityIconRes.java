package app.ui.res;

import kotlin.jvm.JvmStatic;

/**
 * Any gravity other than top, bottom or end yields -1; otherwise active chooses between two
 * resource ids.
 */
public final class GravityIconRes {
    // 48, 80 and 8388613 are Gravity.TOP, Gravity.BOTTOM and Gravity.END
    @JvmStatic
    public static final int getGravityIcon(int gravity, boolean active) {
        if (gravity != 48) {
            if (gravity != 80) {
                return gravity != 8388613 ? -1 : active ? 2130772049 : 2130772051;
            } else {
                return active ? 2130772048 : 2130772050;
            }
        } else if (active) {
            return 2130772052;
        } else {
            return 2130772053;
        }
    }
}
