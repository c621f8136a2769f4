package com.dalveren.addon.mediabrowser.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.mediabrowser.proto.legacy.WebMediaBrowserRequest

/**
 * Media browser input data
 * @property mediaList Media to browse
 * @property currentIndex Index of the current media
 * @property muted Whether video plays muted
 */
data class MediaBrowserRequest(
    @SerializedName("mediaList")
    val mediaList: List<Media>?,
    @SerializedName("currentIndex")
    val currentIndex: Int,
    @SerializedName("isMuted")
    val muted: Boolean
) {
    companion object {
        @JvmStatic
        fun fromWebMediaBrowserRequest(webMediaBrowserRequest: WebMediaBrowserRequest): MediaBrowserRequest? {
            val medias = webMediaBrowserRequest.medias
            return if (!medias.isNullOrEmpty()) {
                MediaBrowserRequest(
                    medias.map { Media(it.imageUrl, it.mediaUrl, it.type, it.curTime.toDouble()) },
                    webMediaBrowserRequest.currentIndex,
                    true
                )
            } else if (!webMediaBrowserRequest.imageUrls.isNullOrEmpty()) {
                MediaBrowserRequest(
                    webMediaBrowserRequest.imageUrls.map { Media(it, null, 0, 0.0) },
                    webMediaBrowserRequest.currentIndex,
                    true
                )
            } else {
                null
            }
        }
    }


    /**
     * Returns false on the first video without a mediaUrl (its imageUrl is the thumbnail) or image
     * with a mediaUrl; a null list counts as valid.
     */
    fun isValidMediaList(): Boolean {
        mediaList?.forEach {
            if (it.mediaUrl.isNullOrEmpty() && it.isVideoType) {
                return false
            } else if (!it.mediaUrl.isNullOrEmpty() && !it.isVideoType) {
                return false
            }
        }
        return true
    }

    fun hasMedia(): Boolean {
        // False for both a null list and an empty one.
        return mediaList?.isNotEmpty() == true
    }

}
