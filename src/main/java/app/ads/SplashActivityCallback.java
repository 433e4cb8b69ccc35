/*
 * Sends both splash outcomes, failure and normal finish, to the same step: navigateToTemplates,
 * which leaves SplashActivity. proceed is also called directly when the splash switch is off.
 */
package app.ads;

import com.cyvonor.led.ad.SplashActivity;

public final class SplashActivityCallback implements SplashCallback {
    public final SplashActivity activity;

    public SplashActivityCallback(SplashActivity activity) {
        this.activity = activity;
    }

    public void proceed() {
        SplashActivity.navigateToTemplates(activity);
    }

    @Override
    public void onSplashFail() {
        proceed();
    }

    @Override
    public void onSplashFinish() {
        proceed();
    }
}
