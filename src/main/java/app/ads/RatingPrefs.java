/*
 * Stores rating results in the INIT shared preferences. A rating of five or more saves the star
 * count, while any lower rating, including 0 from the back button, stamps the current time into
 * install_time. Every call then increments comment_count.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;

/**
 * 星级评定偏好设置：记录评分结果并累加评论次数。
 */
public final class RatingPrefs {

    /**
     * 记录用户评分结果并累加评论次数。
     * @param context 应用上下文
     * @param starCount 用户选择的星级（>=5 记录星级，否则将当前时间写入 install_time）
     */
    public static void recordRating(@NotNull Context context, int starCount) {
        if (starCount >= 5) {
            // 五星好评，记录星级
            SharedPreferences.Editor e = context.getSharedPreferences("INIT", Context.MODE_PRIVATE).edit();
            e.putInt("starCount", starCount);
            // apply writes to disk asynchronously, but the in-memory value is visible at once to
            // later reads.
            e.apply();
        } else {
            // 其他星级，将当前时间记为 install_time
            long currentTime = System.currentTimeMillis();
            SharedPreferences.Editor e = context.getSharedPreferences("INIT", Context.MODE_PRIVATE).edit();
            e.putLong("install_time", currentTime);
            e.apply();
        }

        // 评论次数+1
        int commentCount = context.getSharedPreferences("INIT", Context.MODE_PRIVATE).getInt("comment_count", 0) + 1;
        SharedPreferences.Editor e = context.getSharedPreferences("INIT", Context.MODE_PRIVATE).edit();
        e.putInt("comment_count", commentCount);
        e.apply();
    }
}
