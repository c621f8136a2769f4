/*
 * Body for OfferHttpApi.getOffer: offer IDs as strings, plus a shop ID that may be null.
 */
package com.dalveren.android.pluginchat.network.http.data.offer

import com.google.gson.annotations.SerializedName

class GetOfferRequest(
    @SerializedName("shop_id") private val shopId: Long?,
    @SerializedName("offer_ids") private val offerIds: List<String>,

)
