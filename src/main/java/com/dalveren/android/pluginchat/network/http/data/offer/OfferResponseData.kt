package com.dalveren.android.pluginchat.network.http.data.offer

import com.dalveren.plugins.chatinterface.offer.api.OfferDetail
import com.google.gson.annotations.SerializedName

/**
 * The data of an offer response: the offers found.
 */
class OfferResponseData(
    @SerializedName("offers") val offers: List<OfferDetail>?
)
