/*
 * Switches a RelativeLayout's background between a plain color and a looping video played by its
 * child EmptyControlVideo with id emptyControlVideo. hasVideo and videoName record the current
 * mode: setBackgroundVideo sets them and setBackgroundColor clears them and releases the player.
 * The player is looked up on first use by either method, so the child must already be in the view
 * hierarchy when either is called.
 */
package com.cyvonor.led.view

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.cyvonor.led.R
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import java.io.File

class BackGroundContainer:RelativeLayout{
    var hasVideo=false
    var videoName=""
    lateinit var player:EmptyControlVideo
    constructor(context: Context?):super(context)
    constructor(context: Context?, attrs: AttributeSet?):super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr)

    override fun setBackgroundColor(color: Int) {
        if(!::player.isInitialized) player=findViewById(R.id.emptyControlVideo)
        player.visibility= View.GONE
        player.release()
        super.setBackgroundColor(color)
        videoName=""
        hasVideo=false
    }
    fun setBackgroundVideo(name:String){
        super.setBackgroundColor(Color.BLACK)
        videoName=name
        hasVideo=true
        if(!::player.isInitialized) player=findViewById(R.id.emptyControlVideo)
        player.visibility= View.VISIBLE
        player.playTag=name
        // name must parse as an Int, or toInt throws before playback is set up.
        player.playPosition=name.toInt()
        // For name "3" the file is filesDir/resource/template/3.mp4; if it is absent the player is
        // set up with an empty url instead.
        val path=context.filesDir.path+File.separatorChar+"resource"+File.separator+"template"+File.separator+name+".mp4"
        val file=File(path)
        if(file.exists())player.setUp(Uri.fromFile(file).toString(),false,"")
        else player.setUp("",true,"")
        player.isLooping=true
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL)
        player.startPlayLogic()
    }
}
