package com.cyvonor.led.widget

import android.content.Context
import android.util.AttributeSet
import app.video.MultiVideoManager
import com.cyvonor.led.view.EmptyControlVideo
import com.shuyu.gsyvideoplayer.GSYVideoManager

/**
 * A background video that plays through its own manager, keyed by its play tag, so the list's
 * previews play side by side.
 */
class MultiSampleVideo : EmptyControlVideo {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun getGSYVideoManager(): GSYVideoManager = MultiVideoManager.getManager(playTag)
}
