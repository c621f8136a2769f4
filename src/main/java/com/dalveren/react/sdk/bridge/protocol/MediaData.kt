package com.dalveren.react.sdk.bridge.protocol

/**
 * One media item that a media browser request of the web or React page names: an image by its
 * URL, or a video by its URL with its thumbnail, its length in seconds, the second to start at and
 * the page's tracking JSON.
 */
class MediaData private constructor(
    val type: Int,
    val url: String?,
    val thumbUrl: String?,
    val duration: Int,
    val curTime: Double,
    val trackingData: String?
) {
    val isVideo: Boolean get() = type == TYPE_VIDEO

    companion object {
        const val TYPE_IMAGE = 0
        const val TYPE_VIDEO = 1

        @JvmStatic
        fun newImageData(url: String?): MediaData = MediaData(TYPE_IMAGE, url, null, 0, 0.0, null)

        @JvmStatic
        fun newVideoData(thumbUrl: String?, videoUrl: String?, duration: Int, curTime: Double, trackingData: String?): MediaData =
            MediaData(TYPE_VIDEO, videoUrl, thumbUrl, duration, curTime, trackingData)
    }
}
