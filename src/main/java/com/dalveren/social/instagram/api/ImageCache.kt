package com.dalveren.social.instagram.api

/**
 * The media pages fetched so far, the cursor of the next page, and whether the last page was
 * reached.
 */
class ImageCache {
    val media: MutableList<InstagramAPI.Media> = mutableListOf()
    var nextCursor: String? = null
    var endReached: Boolean = false
}
