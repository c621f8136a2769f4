package com.dalveren.plugins.chatinterface.offer.api

/**
 * The fetchOfferList argument: the shop and the buyers whose offer counts are fetched.
 */
interface OfferResponse {
    val shopId: Int
    val userIds: List<Long>
}
