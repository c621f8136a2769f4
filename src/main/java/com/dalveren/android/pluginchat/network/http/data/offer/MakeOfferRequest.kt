/*
 * Body for OfferHttpApi.makeOffer; all nine fields are non-null.
 */
package com.dalveren.android.pluginchat.network.http.data.offer

import com.google.gson.annotations.SerializedName

/**
 * Kotlin makes no getters for these private properties, so only a reflective serializer such as
 * Gson can read them; offer_price is a String, so a price of 12.50 goes out as "12.50".
 */
class MakeOfferRequest(
    @SerializedName("shop_id") private val shopId: Long,
    @SerializedName("item_id") private val itemId: String,
    @SerializedName("model_id") private val modelId: String,
    @SerializedName("buy_count") private val buyCount: Int,
    @SerializedName("offer_price") private val offerPrice: String,
    @SerializedName("signature") private val signature: String,
    @SerializedName("to_user_id") private val toUserId: Long,
    @SerializedName("entry_point") private val entryPoint: Int,
    @SerializedName("offer_id") private val offerId: String
)
