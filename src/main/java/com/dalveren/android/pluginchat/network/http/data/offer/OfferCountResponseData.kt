package com.dalveren.android.pluginchat.network.http.data.offer

import com.dalveren.plugins.chatinterface.offer.api.OfferBuyerCount
import com.google.gson.annotations.SerializedName

/**
 * The data of the offer count response: the offer count per buyer.
 */
class OfferCountResponseData(
    @SerializedName("buyer_counts") val buyerCounts: List<OfferBuyerCount>?
)
