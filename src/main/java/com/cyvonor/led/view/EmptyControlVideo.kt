/*
 * A StandardGSYVideoPlayer subclass that uses the empty_control_video layout and ignores double
 * taps. After the base class handles a full-screen surface drag, it turns off seeking, volume and
 * brightness gestures and installs a new EmptyAudioFocusListener.
 */
package com.cyvonor.led.view

import android.content.Context
import android.util.AttributeSet
import audio.EmptyAudioFocusListener
import com.cyvonor.led.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

open class EmptyControlVideo : StandardGSYVideoPlayer {

    constructor(context: Context?) : super(context) {

    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {

    }


    override fun getLayoutId(): Int {
        return R.layout.empty_control_video
    }

    /**
     * An empty final override, so a double tap does nothing and subclasses cannot change that.
     */
    final override fun touchDoubleUp() {

    }

    final override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false

        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false

        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false

        this.onAudioFocusChangeListener = EmptyAudioFocusListener()
    }

    companion object {
        const val DEFAULT_STATE = 0

    }
}
