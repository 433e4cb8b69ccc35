/*
 * Lists font choices by file name and previews each one by setting its typeface on the row's text
 * view. The row at selectedPosition, which starts at 0, gets its view's selected state set, and
 * the adapter itself never changes that position. Taps go to AdapterItemClickListener with mode 1,
 * the adapter and the holder.
 */
package com.cyvonor.led.adapter

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvonor.led.R
import java.io.File
import java.util.ArrayList
import app.adapter.click.AdapterItemClickListener

class TextAdapter(
    val texts: ArrayList<String>,
    @JvmField val listener: OnTextClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var selectedPosition = 0

    fun interface OnTextClickListener {
        fun onTextClicked(position: Int)
    }

    class ColorHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = View.inflate(parent.context, R.layout.item_text, null)
        return ColorHolder(root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ColorHolder
        viewHolder.textView.isSelected = selectedPosition == position
        // For the "null" entry no font is loaded, and the default typeface is shown.
        if (texts[position] != "null") {
            // A name such as x.ttf resolves to <filesDir>/resource/font/x.ttf.
            val fontPath = (viewHolder.textView.context.filesDir.absolutePath
                    + File.separator
                    + "resource"
                    + File.separator
                    + "font"
                    + File.separatorChar
                    + texts[position])
            // Typeface.createFromFile throws a RuntimeException if the file is missing or is not a
            // usable font. The font is loaded again on every bind.
            val typeface = Typeface.createFromFile(fontPath)
            viewHolder.textView.typeface = typeface
        } else {
            viewHolder.textView.typeface = Typeface.DEFAULT
        }
        viewHolder.textView.setOnClickListener(AdapterItemClickListener(1, this, viewHolder))
    }

    override fun getItemCount(): Int {
        return texts.size
    }
}
