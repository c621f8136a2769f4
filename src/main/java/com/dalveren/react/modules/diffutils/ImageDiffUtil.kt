package com.dalveren.react.modules.diffutils

import androidx.recyclerview.widget.DiffUtil
import com.dalveren.react.modules.model.AlbumInfo
import com.dalveren.react.modules.model.ImageInfo

/**
 * Tells the album list which rows changed when a new list is submitted: the same album id is the
 * same row, rebound when its name or images differ. diffCallback does the same for the images of
 * the thumbnail grid.
 */
object ImageDiffUtil : DiffUtil.ItemCallback<AlbumInfo>() {
    override fun areItemsTheSame(oldItem: AlbumInfo, newItem: AlbumInfo): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: AlbumInfo, newItem: AlbumInfo): Boolean = oldItem == newItem

    val diffCallback: DiffUtil.ItemCallback<ImageInfo> = object : DiffUtil.ItemCallback<ImageInfo>() {
        override fun areItemsTheSame(oldItem: ImageInfo, newItem: ImageInfo): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: ImageInfo, newItem: ImageInfo): Boolean = oldItem == newItem
    }
}
