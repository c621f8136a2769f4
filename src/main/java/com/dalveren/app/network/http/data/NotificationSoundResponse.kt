/*
 * Wraps the list of notification sounds returned by a request, adding only a data field on top of
 * BaseResponse.
 */
package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

class NotificationSoundResponse(
    @SerializedName("data") val data: List<NotificationSound>?
) : BaseResponse() {

    /**
     * Each sound carries its URL, a hidden flag and display names in several languages, one entry
     * per language code.
     */
    data class NotificationSound(
        @SerializedName("id") val id: Int,
        @SerializedName("url") val url: String,
        @SerializedName("is_hidden") val isHidden: Boolean,
        @SerializedName("ringtone_name") val ringtoneName: String,
        @SerializedName("display_names") val displayNames: List<DisplayName>
    )

    data class DisplayName(
        @SerializedName("lang") val lang: String,
        @SerializedName("display_name") val displayName: String)
}
