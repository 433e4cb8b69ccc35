/*
 * Holds an immutable set of feature switches, read through AppState.settings to control splash
 * ads, reward ads and the splash countdown. It is a plain value class: equality and hashing cover
 * all eight fields. Two models built from the same values therefore compare equal and hash alike.
 */
package app.ads;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SwitchModel {
    /** 闪屏广告开关  默认关闭 */
    public final boolean splash;
    /** 激励视频广告开关  默认关闭  */
    public final boolean reward;
    /** 流广告开关  默认关闭   */
    public final boolean stream;
    /** 全屏开关  默认关闭 */
    public final boolean fullScreen;
    /**
     * openStar 点星模板开关
     * 默认开启
     */
    public final boolean openStar;
    /** 激励视频广告对话框开关  默认关闭  */
    public final boolean rewardShowDialog;

    /**
     * 跳过开屏广告后的倒计时秒数
     * skipSplash 开启时生效，默认 0
     */
    public final double skipSplashDelay;

    /** 跳过开屏广告后是否按 skipSplashDelay 倒计时，否则固定 5s，默认开启 */
    public final boolean skipSplash;

    public SwitchModel() {
        // Defaults are all ad and screen switches off, openStar on, skipSplashDelay 0.0 and
        // skipSplash on. With these, a type-1 splash close starts a zero-length countdown.
        this(false, false, false, false, true, false, 0.0, true);
    }

    public SwitchModel(boolean splash, boolean reward, boolean stream, boolean fullScreen, boolean openStar, boolean rewardShowDialog, double skipSplashDelay, boolean skipSplash) {
        this.splash = splash;
        this.reward = reward;
        this.stream = stream;
        this.fullScreen = fullScreen;
        this.openStar = openStar;
        this.rewardShowDialog = rewardShowDialog;
        this.skipSplashDelay = skipSplashDelay;
        this.skipSplash = skipSplash;
    }

    @Override
    @NotNull
    public final String toString() {
        return "SwitchModel(splash=" + this.splash + ", reward=" + this.reward + ", stream=" + this.stream + ", fullScreen=" + this.fullScreen + ", openStar=" + this.openStar + ", rewardShowDialog=" + this.rewardShowDialog + ", skipSplashDelay=" + this.skipSplashDelay + ", skipSplash=" + this.skipSplash + ')';
    }

    @Override
    public final int hashCode() {
        // Each field is added and the running value multiplied by 31, with booleans counted as 1
        // or 0. For the defaults, the value reaches 31 at openStar, 961 after rewardShowDialog and
        // 29791 after the 0.0 delay, then 29792 once skipSplash is added.
        int result = (this.splash ? 1 : 0) * 31;
        result = (result + (this.reward ? 1 : 0)) * 31;
        result = (result + (this.stream ? 1 : 0)) * 31;
        result = (result + (this.fullScreen ? 1 : 0)) * 31;
        result = (result + (this.openStar ? 1 : 0)) * 31;
        result = (result + (this.rewardShowDialog ? 1 : 0)) * 31;
        // The double is hashed by folding its 64 raw bits into 32, as Double.hashCode does, so 0.0
        // and -0.0 hash differently.
        long delayBits = Double.doubleToLongBits(this.skipSplashDelay);
        return ((result + (int) (delayBits ^ (delayBits >>> 32))) * 31) + (this.skipSplash ? 1 : 0);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SwitchModel)) {
            return false;
        }
        SwitchModel data = (SwitchModel) obj;
        if (this.splash != data.splash) {
            return false;
        }
        if (this.reward != data.reward) {
            return false;
        }
        if (this.stream != data.stream) {
            return false;
        }
        if (this.fullScreen != data.fullScreen) {
            return false;
        }
        if (this.openStar != data.openStar) {
            return false;
        }
        if (this.rewardShowDialog != data.rewardShowDialog) {
            return false;
        }
        // Double.compare is used instead of == to keep equals in step with the bit-based hash: NaN
        // equals NaN, and 0.0 differs from -0.0.
        if (Double.compare(this.skipSplashDelay, data.skipSplashDelay) != 0) {
            return false;
        }
        return this.skipSplash == data.skipSplash;
    }
}
