package com.dalveren.app.domain.interactor

import com.dalveren.app.data.viewmodel.ItemExtData
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.ui.chat2.product.ProductInfoFormatter
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.product.ItemDetailData
import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo

/**
 * Sends the products picked for the chat page (ChatActivity, an envelope of type 0): each item
 * goes out as a product card (message type 4, a ChatProductInfo written as the sub-account chat's
 * ItemDetailMessageInit writes it) through SendExtendedChatInteractor, which stores it as sending,
 * queues its send job and shows it on the page. The caller sets the fields and then calls
 * execute().
 * Guesses: conversationId is the chat partner's user id (the person-to-person chat is keyed by
 * it) and chatType the business id of SendExtendedChatInteractor (0 person-to-person); messageId
 * is kept as the caller sets it, the card carries no message reference.
 */
class SendProductChatInteractor(
    eventBus: EventBus,
    private val sendExtendedChatInteractor: SendExtendedChatInteractor
) : BaseInteractor(eventBus) {
    @JvmField
    var messageId: Long = 0
    @JvmField
    var items: List<ItemDetailData>? = null
    @JvmField
    var conversationId: Long = 0
    @JvmField
    var chatType: Int = 0

    override fun onExecute() {
        val toUserId = conversationId
        val bizId = chatType
        for (item in items ?: return) {
            val content = ChatProductInfo.Builder()
                .itemid(item.id)
                .shopid(item.shopId)
                .name(item.itemName)
                .thumbUrl(ProductInfoFormatter.getThumbnailUrl(item))
                .price(ProductInfoFormatter.getDisplayPrice(item))
                .quantity(item.stock)
                .price_before_discount(ProductInfoFormatter.getPriceRangeText(item))
                .is_price_mask(ItemExtData.isPriceMask(item.flag))
                .build()
            sendExtendedChatInteractor.send(bizId, toUserId, ChatIntention(item.id, item.shopId, 0L), 4, content, 0)
        }
    }
}
