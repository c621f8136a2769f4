package com.dalveren.sharing.model

/**
 * To save share video information.
 * @property videoUrl Remote video source url.
 */
data class ShareVideo(
        val videoUrl: String?
)
