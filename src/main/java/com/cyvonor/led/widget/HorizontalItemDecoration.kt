/*
 * Gives horizontally listed items a 20 dp gap: each inner edge gets half the spacing, so neighbors
 * sit 20 dp apart, and the outer edges of the first and last items get none.
 */
package com.cyvonor.led.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ads.DensityUtils

class HorizontalItemDecoration(context: Context?) : RecyclerView.ItemDecoration() {
    private val mSpacing: Int
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        val totalCount = parent.adapter!!.itemCount
        // A single item counts as the first one and gets only the right half.
        if (itemPosition == 0) {
            outRect.left = 0
            outRect.right = mSpacing / 2
        } else if (itemPosition == totalCount - 1) {
            outRect.left = mSpacing / 2
            outRect.right = 0
        } else {
            outRect.left = mSpacing / 2
            outRect.right = mSpacing / 2
        }
    }

    init {
        mSpacing = DensityUtils.dpToPx(context!!, 20f)
    }
}
