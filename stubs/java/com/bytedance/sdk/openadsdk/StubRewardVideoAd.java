// Stand-in for a rewarded video ad of the Pangle (CSJ) ad SDK, which no registry serves: a
// full-screen placeholder dialog. After its 3 s video it reports completion and the reward; its
// close button closes it at any time.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

final class StubRewardVideoAd implements TTRewardVideoAd {
    static final long VIDEO_MILLIS = 3000;

    private RewardAdInteractionListener listener;

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView close = new TextView(activity);
        close.setText("AD  关闭");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.parseColor("#FFD54F"));
        close.setGravity(Gravity.CENTER);
        dialog.setContentView(close);
        Runnable complete = () -> {
            listener.onVideoComplete();
            listener.onRewardArrived(true, 0, null);
        };
        close.setOnClickListener(v -> {
            close.removeCallbacks(complete);
            dialog.dismiss();
            listener.onAdClose();
        });
        dialog.show();
        listener.onAdShow();
        close.postDelayed(complete, VIDEO_MILLIS);
    }
}
