package com.dalveren.app.data.viewmodel

/**
 * A picture or video of the device's gallery: its file path, its size in pixels (0 when unknown)
 * and, for a video, its length in milliseconds (0 for a picture). Equal items hash alike, so the
 * hash serves as the item's stable id in the gallery list.
 */
data class GalleryItemInfo(
    val path: String,
    val width: Int = 0,
    val height: Int = 0,
    val videoTime: Long = 0L
)
