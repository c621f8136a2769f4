package com.dalveren.react.sdk.bridge.protocol.mediacontroller

import com.dalveren.navigator.Jsonable

/**
 * The answer to a video request: the videos that were picked or recorded.
 */
data class GetVideoResponse(
    val videos: List<VideoData>
) : Jsonable()
