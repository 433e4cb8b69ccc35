/*
 * Listens for the splash ad's close event and decides how the splash ends. It shares the countdown
 * timer with AdManager.showSplashAd through timerRef. Click and show events are ignored.
 */
package app.ads;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.umeng.analytics.MobclickAgent;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Ref;

/**
 * 启动广告（闪屏）相关类
 */
public final class SplashAdCallback implements CSJSplashAd.SplashAdListener {
    public final Ref.ObjectRef<CountDownTimer> timerRef;
    public final Activity activity;
    public final ViewGroup container;
    public final SplashCallback callback;

    public SplashAdCallback(Ref.ObjectRef<CountDownTimer> timerRef, Activity activity, ViewGroup container, SplashCallback callback) {
        this.timerRef = timerRef;
        this.activity = activity;
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void onSplashAdClick(@Nullable CSJSplashAd csjSplashAd) {
    }

    @Override
    public void onSplashAdClose(@Nullable CSJSplashAd csjSplashAd, int closeType) {
        // Type 2 logs splash_count_down_over, clears the container and finishes at once. Any type
        // other than 1 or 2 returns with nothing done.
        if (closeType != 1) {
            if (closeType == 2) {
                MobclickAgent.onEvent(activity, "splash_count_down_over");
                if (container != null) {
                    container.removeAllViews();
                }
                callback.onSplashFinish();
            }
            return;
        }
        // Type 1 starts a countdown instead of finishing. The timer is created only when the
        // shared slot is empty, so a repeated type-1 close restarts the same timer.
        if (this.timerRef.element == null) {
            SwitchModel settings = AppState.settings;
            if (settings.skipSplash) {
                // The delay in seconds is turned into truncated milliseconds. For example, 2.5
                // gives 2500 ms, and the default 0.0 gives a zero-length timer that finishes
                // almost at once.
                this.timerRef.element = new SplashCountdown(this.container, this.callback, (long) (settings.skipSplashDelay * 1000));
            } else {
                this.timerRef.element = new DefaultCountdown(this.container, this.callback);
            }
        }
        if (this.timerRef.element != null) {
            this.timerRef.element.start();
        }
        // splash_skip is logged on every type-1 close, after the timer starts.
        MobclickAgent.onEvent(activity, "splash_skip");
    }

    @Override
    public void onSplashAdShow(@Nullable CSJSplashAd csjSplashAd) {
    }
}
