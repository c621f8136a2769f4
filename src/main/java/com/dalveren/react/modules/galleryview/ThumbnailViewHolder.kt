/*
 * Holds one thumbnail cell: its view binding and an image request builder, made once per holder
 * from the component context's loader and reused on every bind.
 */
package com.dalveren.react.modules.galleryview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.react.modules.galleryview.databinding.ItemMediaThumbnailBinding
import com.dalveren.react.modules.model.ImageInfo

internal class ThumbnailViewHolder(
    view: View,
    baseContext: ComponentContext
) : RecyclerView.ViewHolder(view) {

    /**
     * The item layout root must be a SquaredImageView, or this cast throws ClassCastException.
     */
    val binding = ItemMediaThumbnailBinding(view as SquaredImageView)
    val request = ImageLoaderManager.get(baseContext).with(itemView.context)
}
