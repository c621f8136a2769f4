/*
 * Bundles an offer popup with its item, shop, user and offer status identifiers.
 */
package com.dalveren.plugins.chatinterface

import com.dalveren.plugins.chatinterface.offer.model.OfferPopupMessage

class ReplyOfferData(
    val itemId: Long,
    val shopId: Long,
    val userId: Long,
    val offerStatus: Int,
    val offer: OfferPopupMessage
)
