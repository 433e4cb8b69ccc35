/*
 * Converts density-independent units to pixels for the device screen.
 */
package app.ads;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * 屏幕密度工具类。
 */
public final class DensityUtils {

    /**
     * dp 转 px（四舍五入）。
     */
    public static final int dpToPx(@NotNull Context context, float dp) {
        // Adding 0.5 before truncation rounds positive results half up: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
