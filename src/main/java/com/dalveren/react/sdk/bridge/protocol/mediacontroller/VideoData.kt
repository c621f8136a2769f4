package com.dalveren.react.sdk.bridge.protocol.mediacontroller

/**
 * A picked video (source) with the thumbnail made of it (destination).
 */
data class VideoData(
    val destination: ImageDescription,
    val source: VideoDescription
)
