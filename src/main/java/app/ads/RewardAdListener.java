/*
 * Adapts the ad SDK's reward video events to an AdCallback, forwarding show and reward and turning
 * close into either completion or a plain close. A shared boolean holder records whether the video
 * finished or a reward arrived before the ad closed. Bar clicks, video errors, skips and reward
 * verification are ignored.
 */
package app.ads;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Ref;

/**
 * 穿山甲激励广告交互监听器：展示、跳过、发奖、关闭、视频完成。
 * 关闭广告时，若视频已播完或已发奖则回调 onVideoComplete，否则回调 onAdClose。
 */
public final class RewardAdListener implements TTRewardVideoAd.RewardAdInteractionListener {

    /**
     * Supplied by the caller, so a value already true at construction counts as rewarded when the
     * ad closes.
     */
    public final Ref.BooleanRef rewardState;
    public final AdCallback callback;

    @Override
    public void onAdShow() {
        this.callback.onAdShow();
    }

    @Override
    public void onAdVideoBarClick() {
    }

    @Override
    public void onAdClose() {
        // The flag is set by onVideoComplete or onRewardArrived, and this class never clears it.
        // Reusing the same holder across ads therefore carries it over.
        if (this.rewardState.element) {
            this.callback.onVideoComplete();
        } else {
            this.callback.onAdClose();
        }
    }

    @Override
    public void onVideoComplete() {
        this.rewardState.element = true;
    }

    @Override
    public void onVideoError() {
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, @Nullable Bundle extraInfo) {
        // Set before onReward so that a close after this callback reports completion rather than a
        // plain close.
        this.rewardState.element = true;
        this.callback.onReward();
    }

    @Override
    @Deprecated
    public void onRewardVerify(boolean isRewardValid, int rewardType, @Nullable String rewardName, int rewardAmount, @Nullable String customData) {
    }

    @Override
    public void onSkippedVideo() {
    }

    public RewardAdListener(AdCallback callback, Ref.BooleanRef rewardState) {
        this.callback = callback;
        this.rewardState = rewardState;
    }
}
