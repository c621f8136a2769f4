/*
 * Carries a sharing panel result; the defaults give status 0 with no app ID and no availability
 * value.
 */
package com.dalveren.addon.share.proto

import com.google.gson.annotations.SerializedName

data class ShowSharingPanelResult(
    @SerializedName("status")
    val status: Int = 0,

    @SerializedName("sharingAppID")
    val sharingAppID: String? = null,

    @SerializedName("isAppAvailable")
    val isAppAvailable: Boolean? = null
)
