/*
 * Spaces RecyclerView items vertically. Each item gets half of the 20dp spacing above and below,
 * so neighbours sit 20dp apart. The first item gets a 27dp top offset instead, and the last a full
 * 20dp bottom.
 */
package com.cyvonor.led.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ads.DensityUtils

class VerticalItemDecoration(context: Context?) : RecyclerView.ItemDecoration() {
    @JvmField val itemSpacing = DensityUtils.dpToPx(context!!, 20f)
    @JvmField val headerOffset = DensityUtils.dpToPx(context!!, 27f)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter!!.itemCount

        // Position 0 is matched before count - 1, so a one-item list takes the first-item offsets.
        when (position) {
            //第一个
            0 -> {
                outRect.top = headerOffset
                outRect.bottom = itemSpacing / 2
            }
            //最后一个
            count - 1 -> {
                outRect.top = itemSpacing / 2
                outRect.bottom = itemSpacing
            }
            else -> {
                outRect.top = itemSpacing / 2
                outRect.bottom = itemSpacing / 2
            }
        }
    }
}
