// Stand-in for the GSYVideoPlayer class of this name (not served by any registry); playback goes to android.media.MediaPlayer.
package com.shuyu.gsyvideoplayer.utils;

public final class GSYVideoType {
    /** The video fills the view, cropping what does not fit. */
    public static final int SCREEN_TYPE_FULL = 4;

    private GSYVideoType() {
    }

    /** The stand-in's surface always fills its view, which is the only type the app asks for. */
    public static void setShowType(int type) {
    }
}
