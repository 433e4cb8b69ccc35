// Stand-in for the GSYVideoPlayer class of this name (not served by any registry); playback goes to android.media.MediaPlayer.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

/** A view that plays one URL through its manager, on a SurfaceView under the subclass's layout. */
public class StandardGSYVideoPlayer extends FrameLayout implements GSYMediaPlayerListener, SurfaceHolder.Callback {
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;

    private String url = "";
    private boolean looping;
    private String playTag = "";
    private int playPosition = -1;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }

    public int getLayoutId() {
        return 0;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /**
     * Only the url is kept in this stub: the cache flag and title are ignored, while the library's
     * setUp uses them to cache during playback and to show the title.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        return true;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void startPlayLogic() {
        GSYVideoManager manager = getGSYVideoManager();
        manager.setListener(this);
        manager.prepare(url, looping);
    }

    /** Releases the manager's player while this view is the one it plays for. */
    public void release() {
        GSYVideoManager manager = getGSYVideoManager();
        if (manager.listener() == this) {
            manager.releaseMediaPlayer();
            manager.setListener(null);
        }
    }

    @Override
    public void onVideoPause() {
        getGSYVideoManager().pause();
    }

    @Override
    public void onVideoResume() {
        getGSYVideoManager().start();
    }

    /** A double tap pauses a playing video and resumes a paused one. */
    protected void touchDoubleUp() {
        android.media.MediaPlayer player = getGSYVideoManager().getPlayer();
        if (player != null && player.isPlaying()) {
            onVideoPause();
        } else {
            onVideoResume();
        }
    }

    /** A mostly sideways drag seeks; an upright one changes the volume or the brightness. */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // In this stub any sideways-leaning drag counts as a seek, with no movement threshold; the
        // library's player first checks the drag against a threshold before choosing seek, volume
        // or brightness.
        mChangePosition = absDeltaX > absDeltaY;
        mChangeVolume = !mChangePosition;
        mBrightness = !mChangePosition;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (getGSYVideoManager().listener() == this) {
            getGSYVideoManager().setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (getGSYVideoManager().listener() == this) {
            getGSYVideoManager().setDisplay(null);
        }
    }
}
