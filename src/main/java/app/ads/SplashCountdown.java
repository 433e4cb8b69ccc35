/*
 * Runs a countdown of a length the caller chooses, started after a splash close when skipSplash is
 * on. When it ends, it clears the container and reports the splash as finished.
 */
package app.ads;

import android.os.CountDownTimer;
import android.view.ViewGroup;

public final class SplashCountdown extends CountDownTimer {
    public final ViewGroup container;
    public final SplashCallback callback;

    public SplashCountdown(ViewGroup container, SplashCallback callback, long delayMillis) {
        // The interval is fixed at 1000 ms; only the total length comes from the caller.
        super(delayMillis, 1000L);
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 可选：根据需要更新倒计时 UI
    }

    @Override
    public void onFinish() {
        if (container != null) {
            container.removeAllViews();
        }
        callback.onSplashFinish();
    }
}
