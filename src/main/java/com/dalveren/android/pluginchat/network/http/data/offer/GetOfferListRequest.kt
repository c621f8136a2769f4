package com.dalveren.android.pluginchat.network.http.data.offer

import com.google.gson.annotations.SerializedName

/**
 * One page of the offers between a shop and a user, as the buyer or as the seller sees them. Only
 * Gson reads these fields.
 */
class GetOfferListRequest(
    @SerializedName("shop_id") private val shopId: Long?,
    @SerializedName("user_id") private val userId: Long,
    @SerializedName("offset") private val offset: Int,
    @SerializedName("limit") private val limit: Int,
    @SerializedName("is_seller") private val isSeller: Boolean
)
