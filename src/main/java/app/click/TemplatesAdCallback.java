/*
 * Reacts to the reward video that TemplatesAdRunner loads for TemplatesActivity. On error, load or
 * video completion it opens the main screen with the stored ConfigH through startMainWithConfig,
 * and on dismiss it shows a short not_received toast. The show, close and reward callbacks do
 * nothing.
 */
package app.click;

import android.widget.Toast;

import com.cyvonor.led.ConfigH;
import com.cyvonor.led.TemplatesActivity;
import com.cyvonor.led.R;

import app.ads.AdCallback;

public final class TemplatesAdCallback implements AdCallback {
    public final TemplatesActivity activity;
    public final ConfigH config;

    public TemplatesAdCallback(TemplatesActivity activity, ConfigH config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public final void onAdClose() {
    }

    @Override
    public final void onAdShow() {
    }

    @Override
    public final void onDismiss() {
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.not_received), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onError() {
        // An error still leads to the main screen, so a failed ad does not keep the template from
        // opening.
        TemplatesActivity.startMainWithConfig(this.activity, this.config);
    }

    @Override
    public final void onLoaded() {
        TemplatesActivity.startMainWithConfig(this.activity, this.config);
    }

    @Override
    public final void onReward() {
    }

    @Override
    public final void onVideoComplete() {
        TemplatesActivity.startMainWithConfig(this.activity, this.config);
    }
}
