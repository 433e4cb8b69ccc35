/*
 * Turns the policy title in the privacy dialog into a red, underlined link. Tapping it opens the
 * policy page in whatever app handles a VIEW intent.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cyvonor.led.ad.SplashActivity;
import com.cyvonor.led.R;

import org.jetbrains.annotations.NotNull;

public final class PrivacySpan extends ClickableSpan {
        public final Activity activity;

        public PrivacySpan(SplashActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onClick(@NotNull View view) {
            // Any exception is caught and printed, such as ActivityNotFoundException when no app
            // can open the URL. A tap therefore does not crash the dialog.
            try {
                Intent intent = new Intent();
                Activity context = this.activity;
                intent.setAction(Intent.ACTION_VIEW);
                // The URL comes from the privacy_url format string, with app_name and then
                // app_user as its two arguments.
                intent.setData(Uri.parse(context.getString(R.string.privacy_url,
                        context.getString(R.string.app_name),
                        context.getString(R.string.app_user))));
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void updateDrawState(@NotNull TextPaint textPaint) {
            // super applies the default link styling first; the color and underline set below then
            // override it.
            super.updateDrawState(textPaint);
            textPaint.setColor(Color.RED);
            textPaint.setUnderlineText(true);
        }
    }
