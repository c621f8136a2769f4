package com.dalveren.react.sdk.bridge.protocol.mediacontroller

/**
 * One image file: its URI and its size in pixels.
 */
data class ImageDescription(
    val path: String,
    val width: Int,
    val height: Int
)
