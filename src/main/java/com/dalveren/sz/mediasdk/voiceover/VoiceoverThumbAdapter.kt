/*
 * Shows one thumbnail image per bitmap slot in a RecyclerView. The item count is the size of
 * itemBitmaps, and setBitmap only replaces slots that already exist, redrawing just that item.
 */
package com.dalveren.sz.mediasdk.voiceover

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

class VoiceoverThumbAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val itemBitmaps: ArrayList<Bitmap> = ArrayList()

    fun setBitmap(position: Int, bitmap: Bitmap) {
        // Out-of-range positions are logged and ignored rather than appended, so with 5 slots,
        // position 5 is rejected.
        if (position < 0 || position >= itemBitmaps.size) {
            MediaUtils.logError("VideoVoiceoverAdapter", "setBitmap illegal, position = $position", null)
            return
        }
        itemBitmaps[position] = bitmap
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int {
        return itemBitmaps.size
    }

    /**
     * The cast holds because onCreateViewHolder creates only ThumbViewHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ThumbViewHolder).imageView.setImageBitmap(itemBitmaps[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing parent with attachToRoot set to false gives the item the parent's layout params
        // while leaving the attaching to RecyclerView.
        val view = LayoutInflater.from(context).inflate(
            R.layout.video_thumb_voiceover_item_layout,
            parent,
            false
        )
        return ThumbViewHolder(view)
    }

    class ThumbViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.iv_thumb)
    }
}
