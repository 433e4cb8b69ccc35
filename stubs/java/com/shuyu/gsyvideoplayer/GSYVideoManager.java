// Stand-in for the GSYVideoPlayer class of this name (not served by any registry); playback goes to android.media.MediaPlayer.
package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

/** One MediaPlayer and the view that listens to it. */
public class GSYVideoManager {
    private static GSYVideoManager instance;

    private MediaPlayer mediaPlayer;
    private GSYMediaPlayerListener listener;
    private boolean needMute;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    public GSYMediaPlayerListener listener() {
        return listener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * In this stub this returns the bare MediaPlayer; the library's manager hands back its own
     * player wrapper instead.
     */
    public MediaPlayer getPlayer() {
        return mediaPlayer;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        if (mediaPlayer != null) {
            float volume = needMute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /** Plays url from the start once it is prepared; a source that cannot be opened leaves no player. */
    public void prepare(String url, boolean looping) {
        // The library's prepare also takes headers, speed and cache settings; this stub takes only
        // the url and looping, and starts playback itself once the player is prepared.
        releaseMediaPlayer();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setDataSource(url);
            player.setLooping(looping);
            player.setOnPreparedListener(mp -> {
                setNeedMute(needMute);
                mp.start();
            });
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("GSYVideoManager", "cannot play " + url, e);
            releaseMediaPlayer();
        }
    }

    public void setDisplay(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void start() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
