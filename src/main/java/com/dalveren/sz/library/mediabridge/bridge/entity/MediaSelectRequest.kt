package com.dalveren.sz.library.mediabridge.bridge.entity

/**
 * Options of a media selection from the page, applied over the media SDK's defaults: the
 * integration source, the SDK business id, the media type, how many items, and the video's
 * duration and size limits.
 */
class MediaSelectRequest(
    val source: Int,
    val bizIdForMediaSDK: String,
    val mediaType: Int,
    val maxSelectCount: Int,
    val videoMiniDuration: Int,
    val videoMaxDuration: Int,
    val videoMaxSize: Int
)
