package com.dalveren.plugins.chatinterface

import com.dalveren.plugins.chatinterface.offer.model.VMOffer
import com.dalveren.plugins.chatinterface.product.ItemSnapshotInfoData

/**
 * Asks the chat to remind the other party of an offer: the shop (user) it goes to, the offer, the
 * item snapshot it was made on and the history tab it was sent from.
 */
class RemindOfferData(
    val userId: Long,
    val offer: VMOffer,
    val item: ItemSnapshotInfoData?,
    val entryPoint: Int
)
