package com.dalveren.app.data.viewmodel

/**
 * An album (bucket) of the device's gallery: its id and name and the pictures or videos in it.
 */
data class GalleryAlbumInfo(
    val id: Long,
    val name: String?,
    val imageList: List<GalleryItemInfo>
)
