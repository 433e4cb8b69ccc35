/*
 * Shows effect preview images, one per row, from drawable resource ids, each row with a cover
 * view. Taps on the image go to AdapterItemClickListener and taps on the cover go to
 * TextSizeItemClickListener; each gets mode 0, the holder and the adapter.
 */
package com.cyvonor.led.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.cyvonor.led.R
import app.adapter.click.AdapterItemClickListener
import app.adapter.click.TextSizeItemClickListener

class EffectAdapter(
    val effects: IntArray,
    @JvmField val listener: OnEffectSelectedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is a fixed -1 and adapter positions start at 0, so the comparison in onBindViewHolder
     * never matches and every cover is set to GONE.
     */
    val selectedPosition = -1

    fun interface OnEffectSelectedListener {
        fun onEffectSelected(position: Int, isCheck: Boolean)
    }

    class ColorHolder(view: View) : RecyclerView.ViewHolder(view) {
        val effectView: QMUIRadiusImageView2 = view.findViewById(R.id.color)
        @JvmField val coverView: QMUIRadiusImageView2 = view.findViewById(R.id.cover)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating with a null parent leaves the item root without its XML layout parameters, so
        // the RecyclerView supplies default ones.
        val root = View.inflate(parent.context, R.layout.item_image, null)
        return ColorHolder(root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ColorHolder
        viewHolder.coverView.visibility =
            if (selectedPosition == position) View.VISIBLE else View.GONE
        viewHolder.effectView.setImageResource(effects[position])
        viewHolder.effectView.setOnClickListener(
            AdapterItemClickListener(
                0,
                viewHolder,
                this
            )
        )
        viewHolder.coverView.setOnClickListener(
            TextSizeItemClickListener(
                0,
                viewHolder,
                this
            )
        )
    }

    override fun getItemCount(): Int {
        return effects.size
    }
}
