package com.dalveren.plugins.chatinterface.offer.api

/**
 * The submitOffer argument: the shop (may be null) and the offer ids to fetch.
 */
interface OfferRequest {
    val shopId: Long?
    val offerIds: List<String>
}
