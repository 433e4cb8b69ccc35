/*
 * Submits the chosen rating. With no rating it only shows a hint and keeps the dialog open. A
 * five-star rating opens the app's store page, and any other rating shows a thank-you message.
 * Each chosen rating is then recorded through RatingPrefs, the dialog is dismissed, and a
 * MobclickAgent event is logged for its branch.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.cyvonor.led.R;
import com.umeng.analytics.MobclickAgent;

import kotlin.jvm.internal.Ref;

/**
 * 星级评定提交按钮点击监听器：根据评分跳转应用市场或提示感谢。
 *
 */
public final class SubmitClickListener implements View.OnClickListener {

    public final Ref.IntRef starNumber;
    public final Context context;
    public final RatingDialog dialog;

    @Override
    public final void onClick(View v) {
        // Zero is the holder's starting value, so the dialog stays open until a star is tapped.
        if (this.starNumber.element == 0) {
            // 未评分，提示用户
            Toast.makeText(this.context, this.context.getResources().getString(R.string.star_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.starNumber.element >= 5) {
            // 五星好评，跳转应用市场
            try {
                // The market URI names this app's own package; NEW_TASK lets a context that is not
                // an Activity start it.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this.context, "\u60a8\u7684\u624b\u673a\u6ca1\u6709\u5b89\u88c5Android\u5e94\u7528\u5e02\u573a", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            // Logged even when no market app could handle the intent.
            MobclickAgent.onEvent(this.context, "jump_to_market");
        } else {
            // 其他星级，提示感谢
            MobclickAgent.onEvent(this.context, "star_dialog_submit");
            Toast.makeText(this.context, this.context.getResources().getString(R.string.thanksComment), Toast.LENGTH_SHORT).show();
        }
        // Runs after either branch, so a five-star submit stores starCount even if opening the
        // market failed.
        RatingPrefs.recordRating(this.context, this.starNumber.element);
        this.dialog.dialog.dismiss();
    }

    public SubmitClickListener(Ref.IntRef starNumber, Context context, RatingDialog dialog) {
        this.starNumber = starNumber;
        this.context = context;
        this.dialog = dialog;
    }
}
