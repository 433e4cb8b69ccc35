/*
 * Shows images stored as files in the app's private storage, one per row, and marks the row at
 * selectedPosition with a cover. The list holds only file names, and each bind decodes its file on
 * the calling thread. Taps go to SwitchClickListener with mode 1, the adapter and the holder.
 */
package com.cyvonor.led.adapter

import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.cyvonor.led.R
import java.io.File
import app.ads.SwitchClickListener

class ImageAdapter(
    @JvmField val images: ArrayList<String>,
    @JvmField val listener: OnImageClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * -1 matches no row, so no cover shows until a position is assigned from outside.
     */
    @JvmField
    var selectedPosition = -1

    fun interface OnImageClickListener {
        fun onImageClicked(path: String)
    }

    class ColorHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: QMUIRadiusImageView2 = view.findViewById(R.id.color)
        val coverView: QMUIRadiusImageView2 = view.findViewById(R.id.cover)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = View.inflate(parent.context, R.layout.item_image, null)
        return ColorHolder(root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ColorHolder
        val imageView = viewHolder.imageView
        // A name such as a.png resolves to <filesDir>/resource/images/a.png.
        // BitmapFactory.decodeFile returns null if the file is missing or cannot be decoded, which
        // leaves the view with no bitmap.
        val imgPath = (imageView.context.filesDir.absolutePath
                + File.separator + "resource" + File.separator
                + "images" + File.separatorChar + images[position])
        imageView.setImageBitmap(BitmapFactory.decodeFile(imgPath))
        viewHolder.coverView.visibility =
            if (selectedPosition == position) View.VISIBLE else View.GONE
        viewHolder.imageView.setOnClickListener(SwitchClickListener(1, this, viewHolder))
    }

    override fun getItemCount(): Int {
        return images.size
    }
}
