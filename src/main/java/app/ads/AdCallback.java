/*
 * Receives ad lifecycle events: load result, display, reward, dismissal, close and video
 * completion.
 */
package app.ads;

public interface AdCallback {
        void onLoaded();
        void onError();
        void onReward();
        void onDismiss();
        void onAdShow();
        void onAdClose();

        void onVideoComplete();
    }
