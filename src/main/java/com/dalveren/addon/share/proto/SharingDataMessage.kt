/*
 * Holds a share request parsed by Gson: the target app ID and an arbitrary JSON payload, both
 * nullable.
 */
package com.dalveren.addon.share.proto

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class SharingDataMessage(
    @SerializedName("sharingAppID")
    val sharingAppID: String?,

    @SerializedName("sharingData")
    val sharingData: JsonElement?
)
