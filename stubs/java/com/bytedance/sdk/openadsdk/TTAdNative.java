// Stand-in for the Pangle (CSJ) ad SDK class of this name: the SDK is not served by any registry.
// It has no ad server behind it: every load answers on the main thread with the SDK's "no ad"
// error, unless a test's own call to offerOneAd() has given it one ad for the next request.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public final class TTAdNative {
    /** The SDK's error code for a request that found no ad to fill it. */
    public static final int NO_AD = 20001;

    private static boolean adOffered;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Fills the next splash or reward request with one ad (for tests only). */
    public static void offerOneAd() {
        adOffered = true;
    }

    private static boolean takeOfferedAd() {
        boolean offered = adOffered;
        adOffered = false;
        return offered;
    }

    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        if (takeOfferedAd()) {
            handler.post(() -> {
                CSJSplashAd ad = new StubSplashAd();
                listener.onSplashLoadSuccess(ad);
                listener.onSplashRenderSuccess(ad);
            });
        } else {
            handler.post(() -> listener.onSplashLoadFail(new CSJAdError(NO_AD, "no ad for " + slot.codeId)));
        }
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (takeOfferedAd()) {
            handler.post(() -> listener.onRewardVideoAdLoad(new StubRewardVideoAd()));
        } else {
            handler.post(() -> listener.onError(NO_AD, "no ad for " + slot.codeId));
        }
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        @Deprecated
        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
