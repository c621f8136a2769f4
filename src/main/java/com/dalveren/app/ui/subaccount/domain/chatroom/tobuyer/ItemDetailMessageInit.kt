/*
 * Does the same job as CplItemDetailMessageInit, but for an ItemDetailData.
 * SendItemDetailChatInteractor uses it as the createAndSubmitMessage block, and it writes the ids,
 * the product type code and an encoded ChatProductInfo onto the message.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.data.viewmodel.ItemExtData
import com.dalveren.app.ui.chat2.product.ProductInfoFormatter
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAToBuyerChatMessage
import com.dalveren.plugins.chatinterface.product.ItemDetailData
import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo

class ItemDetailMessageInit(private val item: ItemDetailData) : (SAToBuyerChatMessage) -> Unit {
    override fun invoke(message: SAToBuyerChatMessage) {
        message.shopId = item.shopId
        message.itemId = item.id
        // Product info message type
        message.type = 4
        // Unlike the CplItemDetail path, this path does not read the thumbnail and prices from the
        // item. ProductInfoFormatter derives them, and the before-discount field receives the
        // formatter's price range text.
        message.content = ChatProductInfo.Builder()
            .itemid(item.id)
            .shopid(item.shopId)
            .name(item.itemName)
            .thumbUrl(ProductInfoFormatter.getThumbnailUrl(item))
            .price(ProductInfoFormatter.getDisplayPrice(item))
            .quantity(item.stock)
            .price_before_discount(ProductInfoFormatter.getPriceRangeText(item))
            .is_price_mask(ItemExtData.isPriceMask(item.flag))
            .build()
            .toByteArray()
    }

}
