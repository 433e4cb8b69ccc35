// Stand-in for the GSYVideoPlayer class of this name (not served by any registry); playback goes to android.media.MediaPlayer.
package com.shuyu.gsyvideoplayer.utils;

public final class GSYVideoType {
    /** The video fills the view, cropping what does not fit. */
    public static final int SCREEN_TYPE_FULL = 4;

    private static int showType;

    private GSYVideoType() {
    }

    public static int getShowType() {
        return showType;
    }

    public static void setShowType(int type) {
        showType = type;
    }
}
