/*
 * Handles ad callbacks for TemplatesActivity with a stored ConfigH. onError, onLoaded and
 * onVideoComplete each open the main screen with that config through startMainWithConfig.
 * onDismiss shows a short not_received toast, and the show, close and reward callbacks do nothing.
 */
package app.click;

import android.widget.Toast;

import com.cyvonor.led.ConfigH;
import com.cyvonor.led.TemplatesActivity;
import com.cyvonor.led.R;

import app.ads.AdCallback;

public final class TemplatesAdListener implements AdCallback {
    public final TemplatesActivity activity;
    public final ConfigH config;

    public TemplatesAdListener(TemplatesActivity templatesActivity, ConfigH configH) {
        this.activity = templatesActivity;
        this.config = configH;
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
        TemplatesActivity.startMainWithConfig(this.activity, this.config);
    }

    @Override
    public final void onLoaded() {
        TemplatesActivity.startMainWithConfig(this.activity, this.config);
    }

    @Override
    public final void onReward() {
    }

    /**
     * onVideoComplete, not onReward, is the callback that opens the main screen.
     */
    @Override
    public final void onVideoComplete() {
        TemplatesActivity.startMainWithConfig(this.activity, this.config);
    }
}
