/*
 * Handles the OK button of a RewardDialog: it closes the dialog, passes the confirmation on, then
 * logs click_reward_ok with MobclickAgent.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import com.cyvonor.led.TemplatesActivity;
import com.umeng.analytics.MobclickAgent;

import app.click.TemplatesAdRunner;

// RewardDialog 确定按钮点击监听器
public final class ConfirmClickListener implements View.OnClickListener {
        public final RewardDialog dialog;
        public final ConfirmCallback callback;
        public final Context context;

        public ConfirmClickListener(RewardDialog dialog, TemplatesAdRunner callback, TemplatesActivity context) {
            this.dialog = dialog;
            this.callback = callback;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            // The dialog is dismissed before onConfirm runs, so it is already closed when the
            // confirmation callback starts.
            dialog.dialog.dismiss();
            callback.onConfirm();
            MobclickAgent.onEvent(context, "click_reward_ok");
        }
    }
