/*
 * Runs a fixed five-second countdown after a splash close when skipSplash is off. When it ends, it
 * empties the container and reports the splash as finished.
 */
package app.ads;

import android.os.CountDownTimer;
import android.view.ViewGroup;

public final class DefaultCountdown extends CountDownTimer {
    public final ViewGroup container;
    public final SplashCallback callback;

    public DefaultCountdown(ViewGroup container, SplashCallback callback) {
        // The total is 5000 ms with a 1000 ms interval, so onTick fires about once a second and
        // onFinish comes after five seconds.
        super(5000L, 1000L);
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 可选：实现倒计时更新 UI
    }

    @Override
    public void onFinish() {
        if (container != null) {
            container.removeAllViews();
        }
        callback.onSplashFinish();
    }
}
