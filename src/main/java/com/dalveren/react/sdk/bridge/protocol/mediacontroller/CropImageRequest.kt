package com.dalveren.react.sdk.bridge.protocol.mediacontroller

/**
 * A page's request to crop an image (a file path or a file or http(s) URI) to an aspect ratio.
 */
data class CropImageRequest(
    val source: String?,
    val aspectRatio: AspectRatio?
) {
    /** The crop's width to height, e.g. 1 by 1 for a square. */
    data class AspectRatio(
        val width: Int,
        val height: Int
    )
}
