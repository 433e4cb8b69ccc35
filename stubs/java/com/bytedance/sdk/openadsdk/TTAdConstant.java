// Stand-in for the Pangle (CSJ) ad SDK class of this name: the SDK is not served by any registry.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int TITLE_BAR_THEME_DARK = 1;
}
