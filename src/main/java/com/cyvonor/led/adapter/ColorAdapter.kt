/*
 * Shows a list of color swatches built from color strings and marks the row at selectedPosition
 * with a cover view. Taps on a swatch go to a DialogClickListener built with mode 1, the adapter
 * and the holder. This class never changes selectedPosition, so row 0 stays marked until it is
 * changed from outside.
 */
package com.cyvonor.led.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.cyvonor.led.R
import app.ads.DialogClickListener

class ColorAdapter(
    @JvmField val colors: Array<String>,
    @JvmField val listener: OnColorSelectedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var selectedPosition = 0

    fun interface OnColorSelectedListener {
        fun onColorSelected(color: Int)
    }

    inner class ColorHolder(view: View) : RecyclerView.ViewHolder(view) {
        val colorView: QMUIRadiusImageView2 = view.findViewById(R.id.color)
        val coverView: QMUIRadiusImageView2 = view.findViewById(R.id.cover)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = View.inflate(parent.context, R.layout.item_image, null)
        return ColorHolder(root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ColorHolder
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // one without a leading '#'.
        val color = Color.parseColor(colors[position])
        viewHolder.colorView.setImageDrawable(ColorDrawable(color))
        viewHolder.coverView.visibility =
            if (selectedPosition == position) View.VISIBLE else View.GONE
        viewHolder.colorView.setOnClickListener(DialogClickListener(1, this, viewHolder))
    }

    override fun getItemCount(): Int {
        return colors.size
    }
}
