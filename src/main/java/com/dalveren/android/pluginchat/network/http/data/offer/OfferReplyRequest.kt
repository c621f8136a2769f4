/*
 * Body for OfferHttpApi.replyOffer, sending accept true or false with the offer's price, count,
 * item and signature; unlike MakeOfferRequest, model_id may be null here.
 */
package com.dalveren.android.pluginchat.network.http.data.offer

import com.google.gson.annotations.SerializedName

class OfferReplyRequest(
    @SerializedName("to_user_id") private val toUserId: Long,
    @SerializedName("shop_id") private val shopId: Long,
    @SerializedName("offer_id") private val offerId: String,
    @SerializedName("accept") private val accept: Boolean,

    @SerializedName("offer_price") private val offerPrice: String,
    @SerializedName("buy_count") private val buyCount: Int,
    @SerializedName("item_id") private val itemId: String,
    @SerializedName("model_id") private val modelId: String?,
    @SerializedName("entry_point") private val entryPoint: Int,
    @SerializedName("signature") private val signature: String
)
