/*
 * Loads and shows two kinds of ad through TTAdSdk: a splash ad drawn into a container the caller
 * supplies, and a reward video started from an activity. Each entry point first checks its switch
 * in AppState.settings, then calls the SDK directly or starts it with a load callback. Splash
 * outcomes reach the caller only through SplashCallback, and reward outcomes pass through
 * RewardListener to AdCallback.
 */
package app.ads;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cyvonor.led.R;
import com.cyvonor.led.TemplatesActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Ref;

public final class AdManager {

    public final void showSplashAd(Activity activity, ViewGroup container, SplashCallback callback) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        String splashId = activity.getResources().getString(R.string.splash_id);

        // The accepted image size is the whole screen in pixels, so a 1080x2340 display asks for a
        // 1080x2340 creative.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(splashId)
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setImageAcceptedSize(metrics.widthPixels, metrics.heightPixels)
                .build();

        // Holds the countdown timer that SplashAdCallback shares. It starts empty and is filled on
        // the first close that needs a timer, so each showSplashAd call has at most one timer.
        Ref.ObjectRef<CountDownTimer> timerRef = new Ref.ObjectRef<>();

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // The 5000 passed last is loadSplashAd's timeout in milliseconds. A load success alone
        // does nothing here; the ad is shown only after rendering succeeds.
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(@Nullable CSJSplashAd ad) {
                Log.e("======", "onSplashLoadSuccess");
            }

            @Override
            public void onSplashLoadFail(@Nullable CSJAdError error) {
                callback.onSplashFail();
            }

            @Override
            public void onSplashRenderFail(@Nullable CSJSplashAd ad, @Nullable CSJAdError error) {
                callback.onSplashFail();
            }

            @Override
            public void onSplashRenderSuccess(@Nullable CSJSplashAd ad) {
                if (ad == null) {
                    callback.onSplashFail();
                    return;
                }
                // The close listener is attached before the container check, so timerRef and the
                // callback are bound to this ad even when it goes unshown.
                ad.setSplashAdListener(new SplashAdCallback(timerRef, activity, container, callback));
                if (container == null || activity.isFinishing()) {
                    callback.onSplashFail();
                    return;
                }
                // Existing children are cleared so the splash view becomes the container's only
                // content.
                container.removeAllViews();
                ad.showSplashView(container);
            }
        }, 5000);
    }

    public final void showRewardAd(@NotNull TemplatesActivity activity, @NotNull AdCallback callback) {
        // With the reward switch off, no ad is loaded and onLoaded is called at once. With it on,
        // an SDK that is not ready is started first.
        if (AppState.settings.reward) {
            if (TTAdSdk.isSdkReady()) {
                loadRewardVideo(activity, callback);
            } else {
                TTAdSdk.start(new TemplateLoadCallback(activity, callback, this));
            }
        } else {
            callback.onLoaded();
        }
    }

    public final void loadRewardVideo(Activity activity, AdCallback callback) {
        TTAdNative rewardAdManager = TTAdSdk.getAdManager().createAdNative(activity);
        String rewardId = activity.getResources().getString(R.string.reward_id);

        AdSlot rewardSlot = new AdSlot.Builder()
                .setCodeId(rewardId)
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        rewardAdManager.loadRewardVideoAd(rewardSlot, new RewardListener(activity, callback, this));
    }

}
