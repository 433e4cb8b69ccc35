/*
 * Continues after SDK initialisation for the templates screen. On success it asks the ad manager
 * to load a reward video for the activity and callback. On failure it reports onError, dropping
 * the code and message.
 */
package app.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cyvonor.led.TemplatesActivity;

import org.jetbrains.annotations.Nullable;

/**
 * 穿山甲 SDK 初始化回调：成功后加载激励视频广告，失败时回调错误。
 *
 */
public final class TemplateLoadCallback implements TTAdSdk.Callback {

    public final  AdManager adLoader;
    public final  Activity activity;
    public final  AdCallback callback;

    @Override
    public void success() {
        this.adLoader.loadRewardVideo(this.activity, this.callback);
    }

    @Override
    public void fail(int code, @Nullable String msg) {
        this.callback.onError();
    }

    public TemplateLoadCallback(TemplatesActivity activity, AdCallback callback,  AdManager adLoader) {
        this.adLoader = adLoader;
        this.activity = activity;
        this.callback = callback;
    }


}
