package com.dalveren.addon.mediabrowser.proto.legacy

import com.google.gson.annotations.SerializedName

/**
 * The MediaBrowser invocation parameter.
 *
 * @property imageUrls Image list to show.
 * @property medias Media list to show.
 * @property currentIndex Initial index in the images/medias list.
 */
data class WebMediaBrowserRequest(
    @SerializedName("imageUrls")
    val imageUrls: List<String>?,

    @SerializedName("medias")
    val medias: List<WebMedia>?,

    @SerializedName("currentIndex")
    val currentIndex: Int
) {
    // True when there is at least one image URL or one media item.
    fun isNotEmpty(): Boolean {
        // The elvis binds tighter than &&, so a null list counts as empty. Example: imageUrls null
        // and medias with one item gives true.
        return !(imageUrls?.isEmpty() ?: true && (medias?.isEmpty() ?: true))
    }
}
