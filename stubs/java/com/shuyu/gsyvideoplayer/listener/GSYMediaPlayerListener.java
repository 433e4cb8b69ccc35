// Stand-in for the GSYVideoPlayer class of this name (not served by any registry); playback goes to android.media.MediaPlayer.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {
    void onVideoPause();

    void onVideoResume();
}
