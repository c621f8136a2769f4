package com.dalveren.plugins.chatinterface.offer.param

/**
 * What the offer screen (CHAT_OFFER_SELECTION) is opened with: the shop whose items are offered on,
 * the chat partner whose offers the history lists (OfferSelectionView hands it on as the history's
 * user and the make-an-offer tab's conversation), whether that shop turned offers off, and the tab
 * view mode.
 */
class OfferParams(val shopId: Long, val userId: Long, val sellerDisabled: Boolean, val viewMode: Int)
