/*
 * A Kotlin no-argument lambda, bound to a SplashActivity, that decides how the app leaves the
 * splash screen. With the splash switch off, it goes straight to the templates screen. With it on,
 * it shows the splash ad, first starting TTAdSdk with SplashLoadCallback if the SDK is not ready.
 */
package app.ads;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cyvonor.led.ad.SplashActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SplashLaunchAction extends Lambda<Unit> implements Function0<Unit> {
        public final SplashActivity activity;

        public SplashLaunchAction(SplashActivity splashActivity) {
            // Arity 0 matches Function0.
            super(0);
            activity = splashActivity;
        }

        @Override
        public final Unit invoke() {
            AdManager adManager = new AdManager();
            ViewGroup container = this.activity.container;
            SplashActivityCallback callback = new SplashActivityCallback(this.activity);
            if (AppState.settings.splash) {
                if (TTAdSdk.isSdkReady()) {
                    adManager.showSplashAd(this.activity, container, callback);
                } else {
                    TTAdSdk.start(new SplashLoadCallback(adManager, this.activity, container, callback));
                }
            } else {
                callback.proceed();
            }
            // Returned to meet the Function0<Unit> contract; the result carries no data.
            return Unit.INSTANCE;
        }
    }
