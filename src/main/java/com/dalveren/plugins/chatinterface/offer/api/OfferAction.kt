package com.dalveren.plugins.chatinterface.offer.api

/**
 * The cancelOffer argument: what the cancel endpoint sends.
 */
interface OfferAction {
    val shopId: Long
    val itemId: String
    val offerId: String
    val userId: Long
    val modelId: String?
    val signature: String
    val status: Int
}
