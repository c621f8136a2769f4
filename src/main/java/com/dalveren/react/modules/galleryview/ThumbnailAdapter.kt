/*
 * Binds ImageInfo lists to square thumbnail cells. ListAdapter diffs incoming lists with the
 * shared diff callback. Each holder brings its own image request builder, and binding loads the
 * item through ThumbnailLoader with a gray placeholder and error fallback. Taps go through
 * ThumbnailClickListener with the tapped item and its position.
 */
package com.dalveren.react.modules.galleryview

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.ar.R
import com.dalveren.core.context.ComponentContext
import com.dalveren.react.modules.diffutils.ImageDiffUtil
import com.dalveren.react.modules.glideloader.ThumbnailLoader
import com.dalveren.react.modules.model.ImageInfo

internal class ThumbnailAdapter(
    private val baseContext: ComponentContext,
    private val listener: (Uri, Int) -> Unit
) : ListAdapter<ImageInfo, RecyclerView.ViewHolder>(ImageDiffUtil.diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_media_thumbnail, parent, false)
        return ThumbnailViewHolder(view, baseContext)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns ThumbnailViewHolder.
        val holder = holder as ThumbnailViewHolder
        val mediaInfo = getItem(position)

        with(holder) {
            // The position is read when the tap happens, not captured at bind, so inserts or
            // removals after binding still resolve to the current item. NO_POSITION means the
            // holder is no longer tied to an adapter item, and the tap is dropped.
            binding.root.setOnClickListener { view ->
                val currentPosition = bindingAdapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    ThumbnailClickListener(listener, getItem(currentPosition), currentPosition).onClick(view)
                }
            }
            // A fresh ThumbnailLoader is built on each bind, so cancellation state from an earlier
            // load on this cell is not carried over.
            request
                .load(mediaInfo)
                .setModelLoader(ThumbnailLoader(itemView.context.applicationContext.contentResolver))
                .error(ContextCompat.getColor(binding.root.context, R.color.placeholder_gray).let(::ColorDrawable))
                .apply { placeholderDrawable = ContextCompat.getColor(binding.root.context, R.color.placeholder_gray).let(::ColorDrawable) }
                .into(binding.root)
        }
    }
}
