/*
 * An id and text pair; BlockAdsRequest sends a list of them.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class BlockBroadcastReason(
    @SerializedName("id")
    val id: Int,
    @SerializedName("text")
    val text: String,
)
