/*
 * Receives the reward-video load result from AdManager.loadRewardVideo and shows the ad at once.
 * Each shown ad gets its own RewardAdListener and a fresh BooleanRef, so reward state is never
 * shared between ads. shownAd remembers the ad shown on load, which lets the cached callback skip
 * showing that same ad a second time.
 */
package app.ads;

import android.app.Activity;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cyvonor.led.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Ref;

/** 穿山甲模板激励视频相关类 */
public final class RewardListener implements TTAdNative.RewardVideoAdListener {
    public final AdCallback callback;
    public final AdManager manager;
    public final Activity activity;
    private TTRewardVideoAd shownAd;

    @Override
    @Deprecated
    public void onRewardVideoCached() {
    }

    public RewardListener(Activity activity, AdCallback callback, AdManager manager) {
        this.callback = callback;
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onError(int code, @NotNull String message) {
        // Codes 601 and 602 are reported as onDismiss; every other code goes to onError.
        if (code == 601 || code == 602) {
            callback.onDismiss();
        } else {
            callback.onError();
        }
    }

    @Override
    public void onRewardVideoAdLoad(@NotNull TTRewardVideoAd ad) {
        // A toast with the ad_toast text appears just before the video is shown.
        Toast.makeText(activity, activity.getResources().getString(R.string.ad_toast), Toast.LENGTH_SHORT).show();
        Ref.BooleanRef rewarded = new Ref.BooleanRef();
        // The interaction listener is set before showRewardVideoAd, so it is in place when
        // playback begins.
        ad.setRewardAdInteractionListener(new RewardAdListener(callback, rewarded));
        // Recorded before showing, so a later cached callback for this same ad is ignored.
        shownAd = ad;
        ad.showRewardVideoAd(activity);
    }

    /**
     * A null ad, or the one already shown on load, is ignored. Otherwise it is shown the same way as
     * in onRewardVideoAdLoad.
     */
    @Override
    public void onRewardVideoCached(@Nullable TTRewardVideoAd ad) {
        if (ad != null && ad != shownAd) {
            Ref.BooleanRef rewarded = new Ref.BooleanRef();
            ad.setRewardAdInteractionListener(new RewardAdListener(callback, rewarded));
            ad.showRewardVideoAd(activity);
        }
    }
}
