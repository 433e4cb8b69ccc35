/*
 * Shows one text item per entry of texts in a RecyclerView, inflating item_text_size for each row.
 * A row is marked selected only when its position equals selectedIndex, so the default -1 selects
 * none, and a change shows only after the rows are bound again.
 */
package com.cyvonor.led.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvonor.led.R
import app.adapter.click.TextSizeItemClickListener

class TextSizeAdapter(private val texts: Array<String>,listener:ItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField val listener:ItemClickListener=listener
    @JvmField
    var selectedIndex=-1
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder=holder as ColorHolder
        viewHolder.textView.isSelected=selectedIndex==position
        viewHolder.textView.text=texts[position]
        // Each bind sets a fresh TextSizeItemClickListener built from this adapter and the holder,
        // replacing the one from an earlier bind of the recycled view.
        viewHolder.textView.setOnClickListener ( TextSizeItemClickListener(1,this,viewHolder))
    }

    override fun getItemCount(): Int {
        return texts.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = View.inflate(parent.context, R.layout.item_text_size, null)
        return ColorHolder(view)
    }

    class ColorHolder(view: View) : RecyclerView.ViewHolder(view) {
        var textView: TextView = view.findViewById(R.id.text)
    }

    interface ItemClickListener{
        fun onItemClick(position:Int)
    }
}
