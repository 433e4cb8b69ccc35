/*
 * When the user confirms, loads a reward video through TemplatesActivity's loadCSJAdsUtils. It
 * passes a TemplatesAdCallback that carries the same activity and ConfigH on to
 * startMainWithConfig.
 */
package app.click;

import com.cyvonor.led.ConfigH;
import com.cyvonor.led.TemplatesActivity;

import app.ads.AdManager;
import app.ads.ConfirmCallback;
import kotlin.jvm.internal.Intrinsics;

public final class TemplatesAdRunner implements ConfirmCallback {
    public final TemplatesActivity activity;
    public final ConfigH config;

    public TemplatesAdRunner(TemplatesActivity activity, ConfigH config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public final void onConfirm() {
        AdManager adManager = this.activity.loadCSJAdsUtils;
        if (adManager == null) {
            // loadCSJAdsUtils must be initialised before confirmation, or this helper throws.
            Intrinsics.throwUninitializedPropertyAccessException("loadCSJAdsUtils");
            throw null;
        }
        adManager.loadRewardVideo(this.activity, new TemplatesAdCallback(this.activity, this.config));
    }
}
