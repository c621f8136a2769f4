package com.dalveren.react.sdk.bridge.protocol.mediacontroller

/**
 * An edited image: the file it was made from and the file that was saved.
 */
data class ImageData(
    val source: ImageDescription,
    val destination: ImageDescription
)
