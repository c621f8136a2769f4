/*
 * Five required values sent as a Gson body; the fields are private, so callers only set them and
 * Gson reads them by reflection.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class AddToCartRequest(
    @SerializedName("shopid")
    private val shopId: Long,
    @SerializedName("itemid")
    private val itemId: Long,
    @SerializedName("quantity")
    private val quantity: Int,
    @SerializedName("modelid")
    private val modelId: Long,
    @SerializedName("source")
    private val source: String,
)
