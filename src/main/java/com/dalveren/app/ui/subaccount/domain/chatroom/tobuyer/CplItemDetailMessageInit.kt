/*
 * Fills a SAToBuyerChatMessage as a product card for one CplItemDetail.
 * SendCplProductChatInteractor passes it as the block to createAndSubmitMessage, and it writes the
 * shop id, item id, type code and an encoded ChatProductInfo into the message.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.data.viewmodel.ItemExtData
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAToBuyerChatMessage
import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo

class CplItemDetailMessageInit(private val item: CplItemDetail) : (SAToBuyerChatMessage) -> Unit {
    override fun invoke(message: SAToBuyerChatMessage) {
        message.shopId = item.shopId
        message.itemId = item.id
        // Product info message type
        message.type = 4
        // The content is the encoded bytes of the built ChatProductInfo. Both price fields take
        // the item's preformatted strings as they are.
        message.content = ChatProductInfo.Builder()
            .itemid(item.id)
            .shopid(item.shopId)
            .name(item.itemName)
            .thumbUrl(item.thumbUrl)
            .price(item.variationNoOOSPriceString)
            .quantity(item.stock)
            .price_before_discount(item.variationNoOOSBeforeDiscountPriceString)
            .is_price_mask(ItemExtData.isPriceMask(item.flag))
            .build()
            .toByteArray()
    }

}
