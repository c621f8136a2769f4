/*
 * Describes the sharing panel to show. Gson fills it from JSON, accepts either subTitle or
 * subtitle as the key for the subtitle, and leaves absent fields null.
 */
package com.dalveren.addon.share.proto

import com.google.gson.annotations.SerializedName

data class ShowSharingPanelMessage(
    @SerializedName("title")
    val title: String?,

    @SerializedName(value = "subTitle", alternate = ["subtitle"])
    val subTitle: String?,

    @SerializedName("autoDismissForUnavailablePlatform")
    val autoDismissForUnavailablePlatform: Boolean?,

    @SerializedName("sharingAppIDsTop")
    val sharingAppIDsTop: List<String>?,

    @SerializedName("sharingAppIDsBottom")
    val sharingAppIDsBottom: List<String>?
)
