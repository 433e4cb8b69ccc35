/*
 * Continues the splash flow once SDK initialisation reports back. On success it asks the ad
 * manager to show the splash ad in the given container, passing along the same fallback. On
 * failure it signals the fallback directly.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cyvonor.led.ad.SplashActivity;

import org.jetbrains.annotations.Nullable;

/**
 * 穿山甲 SDK 初始化回调：成功后加载开屏广告，失败时回调错误。
 */
public final class SplashLoadCallback implements TTAdSdk.Callback {

    public final  AdManager adLoader;
    public final  Activity activity;
    public final  ViewGroup container;
    /**
     * Receives onSplashFail when initialisation fails, and the same object is handed to
     * showSplashAd on success.
     */
    public final SplashCallback fallback;

    @Override
    public void success() {
        this.adLoader.showSplashAd(this.activity, this.container, this.fallback);
    }

    @Override
    public void fail(int code, @Nullable String msg) {
        // Initialisation failure goes straight to onSplashFail with no retry; code and msg are dropped.
        this.fallback.onSplashFail();
    }

    public SplashLoadCallback( AdManager adLoader, SplashActivity activity, ViewGroup container, SplashActivityCallback fallback) {
        this.adLoader = adLoader;
        this.activity = activity;
        this.container = container;
        this.fallback = fallback;
    }


}
