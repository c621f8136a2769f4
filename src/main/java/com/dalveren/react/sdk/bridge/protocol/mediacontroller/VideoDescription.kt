package com.dalveren.react.sdk.bridge.protocol.mediacontroller

/**
 * One video file: its URI and its length.
 */
data class VideoDescription(
    val path: String,
    val duration: Long
)
