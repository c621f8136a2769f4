package com.dalveren.plugins.chatinterface.offer.api

/**
 * The fetchOfferDetail argument: what the make-offer endpoint sends.
 */
interface OfferQuery {
    val shopId: Long
    val itemId: String
    val modelId: String
    val quantity: Int
    val offerPrice: String
    val signature: String
    val userId: Long
    val status: Int
    val offerId: String
}
