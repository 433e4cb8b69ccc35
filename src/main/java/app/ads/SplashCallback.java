package app.ads;

/**
 * Outcome of the splash ad: both ends lead on to the templates screen.
 */
public interface SplashCallback {
    void onSplashFail();

    void onSplashFinish();
}
