/*
 * Binds template texts to rows, each showing a MarqueeViewH over a BackGroundContainer. It resets
 * the ConfigH read from the marquee and styles it for the row. The position picks the preset: rows
 * 0 to 9 each get a background video named "1" to "10" plus a set of effect flags, and any later
 * row gets a red, edged style on a solid dark color. Clicks go to a listener that receives the
 * holder, from which the marquee is reachable.
 */
package com.cyvonor.led.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvonor.led.R
import com.cyvonor.led.ConfigH
import com.cyvonor.led.view.BackGroundContainer
import com.cyvonor.led.view.MarqueeViewH
import java.util.ArrayList
import app.ads.DialogClickListener
import com.shuyu.gsyvideoplayer.GSYVideoManager

class TemplateAdapter(
    val texts: ArrayList<String>,
    @JvmField val listener: OnTemplateClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun interface OnTemplateClickListener {
        fun onTemplateClicked(configH: ConfigH)
    }

    class TemplateHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val marqueeView: MarqueeViewH = view.findViewById(R.id.marquee)
        val containerView: BackGroundContainer = view.findViewById(R.id.container)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = View.inflate(parent.context, R.layout.template_item_layout, null)
        return TemplateHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as TemplateHolder
        val marqueeView = viewHolder.marqueeView
        marqueeView.setText(texts [position])
        val configH = viewHolder.marqueeView.config
        configH.text = texts [position]
        // A recycled row's config still holds the style and video of the template it showed
        // before, so each bind starts from the defaults. Clearing videoName sets isVideo, and the
        // bgColor after it clears it again.
        configH.isLight = false
        configH.isDyEffect = false
        configH.isFlash = false
        configH.isEdge = false
        configH.isShadow = false
        configH.fontColor = Color.WHITE
        configH.videoName = null
        configH.bgColor = Color.BLACK
        // The shared GSYVideoManager is muted on every bind.
        GSYVideoManager.instance().setNeedMute(true)

        // Only the index picks the preset, not the text. For example, position 4 ends with edge,
        // shadow and flash on, video "5" and bgColor #21090F. Position 10 and beyond load no video
        // and paint the container with #1F1F1F.
        when (position) {
            0 -> {
                configH.isLight = true
                configH.fontColor = Color.RED
                configH.isEdge = true
                configH.bgColor = Color.parseColor("#1F1F1F")
                val videoName = "1"
                configH.videoName = videoName
                viewHolder.containerView.setBackgroundVideo(videoName)
            }
            1 -> {
                configH.isDyEffect = true
                val videoName = "2"
                configH.videoName = videoName
                viewHolder.containerView.setBackgroundVideo(videoName)
            }
            2 -> {
                configH.isDyEffect = true
                configH.isFlash = true
                configH.bgColor = Color.parseColor("#1F1F1F")
                val videoName = "3"
                configH.videoName = videoName
                viewHolder.containerView.setBackgroundVideo(videoName)
            }
            3 -> {
                configH.isEdge = true
                configH.isShadow = true
                val videoName = "4"
                configH.videoName = videoName
                viewHolder.containerView.setBackgroundVideo(videoName)
            }
            4 -> {
                configH.isEdge = true
                configH.isShadow = true
                configH.isFlash = true
                val videoName = "5"
                configH.videoName = "5"
                configH.bgColor = Color.parseColor("#21090F")
                viewHolder.containerView.setBackgroundVideo(videoName)
            }
            5 -> {
                configH.isEdge = true
                configH.isShadow = true
                val videoName = "6"
                configH.videoName = videoName
                viewHolder.containerView.setBackgroundVideo(videoName)
            }
            6 -> {
                configH.isEdge = true
                configH.isShadow = true
                val videoName = "7"
                configH.videoName = videoName
                viewHolder.containerView.setBackgroundVideo(videoName)
            }
            7 -> {
                configH.isEdge = true
                configH.isShadow = true
                val videoName = "8"
                configH.videoName = videoName
                viewHolder.containerView.setBackgroundVideo(videoName)
            }
            8 -> {
                configH.isEdge = true
                configH.isShadow = true
                val videoName = "9"
                configH.videoName = videoName
                viewHolder.containerView.setBackgroundVideo(videoName)
            }
            9 -> {
                configH.isEdge = true
                configH.isShadow = true
                val videoName = "10"
                configH.videoName = videoName
                viewHolder.containerView.setBackgroundVideo(videoName)
            }
            else -> {
                configH.isLight = true
                configH.fontColor = Color.RED
                configH.isEdge = true
                configH.bgColor = Color.parseColor("#1F1F1F")
                viewHolder.containerView.setBackgroundColor(configH.bgColor)
            }
        }

        // A paused marquee is unpaused 10 ms later, after this bind has finished, and redrawn so
        // it starts scrolling.
        if (marqueeView.paused) {
            marqueeView.postDelayed({
                marqueeView.paused = false
                marqueeView.postInvalidate()
            }, 10)
        }
        // Clicks go to DialogClickListener with mode 2, the adapter and the holder; ColorAdapter
        // uses the same class with mode 1.
        marqueeView.setOnClickListener(DialogClickListener(2, this, viewHolder))
    }

    override fun getItemCount(): Int {
        // The row count follows the text list, so the fallback style past position 9 appears only
        // when more than ten texts are given.
        return texts.size
    }
}
