package com.dalveren.plugins.chatinterface.offer.param

/**
 * What the offer screen (CHAT_OFFER_SELECTION) is opened with: the shop and item the offers are
 * about, whether the current user is the seller, and the tab view mode.
 */
class OfferParams(val shopId: Long, val itemId: Long, val isSeller: Boolean, val viewMode: Int)
