/*
 * Copies the item, shop, user, offer status and offer from a ReplyOfferData onto
 * replyOfferChatInteractor, then runs it. The values are written onto the same interactor
 * instance, so each call overwrites whatever the previous call left there before running.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.plugins.chatinterface.ReplyOfferData

class ReplyOfferDispatcher(
    val sendOfferChatInteractor: ChatNotificationInteractor,
    val remindOfferChatInteractor: ChatOfferInteractor,
    val replyOfferChatInteractor: ChatMessageInteractor
) {
    fun replyOffer(data: ReplyOfferData) {
        val itemId = data.itemId
        val shopId = data.shopId
        val userId = data.userId
        val offerStatus = data.offerStatus
        val offer = data.offer
        replyOfferChatInteractor.itemId = itemId
        replyOfferChatInteractor.shopId = shopId
        replyOfferChatInteractor.userId = userId
        replyOfferChatInteractor.offerStatus = offerStatus
        replyOfferChatInteractor.offer = offer
        replyOfferChatInteractor.run()
    }
}
