package com.dalveren.react.sdk.bridge.protocol.mediacontroller

/**
 * A page's request for a video: source 0 picks one from the album, any other value records one.
 */
data class GetVideoRequest(
    val source: Int
)
