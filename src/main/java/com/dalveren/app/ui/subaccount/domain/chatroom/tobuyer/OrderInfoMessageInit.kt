/*
 * Fills a SAToBuyerChatMessage as an order card from a SendOrderChatRequest, and is used as a
 * message-init block like the product inits. It builds a ChatOrderInfo from order.info, stores its
 * encoded bytes as content, and then sets the type, shop id and order id.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.domain.interactor.ListTypeFormatter
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAToBuyerChatMessage
import com.dalveren.protocol.shop.chat.genericmsg.ChatOrderInfo

class OrderInfoMessageInit(private val order: SendOrderChatInteractor.SendOrderChatRequest) :
    (SAToBuyerChatMessage) -> Unit {

    override fun invoke(message: SAToBuyerChatMessage) {
        // ListTypeFormatter formats the status text from the list type and the pending-return
        // flag. Both raw values are also sent as list_type and has_request_refund, and total_price
        // takes the price before discount.
        val chatOrderInfo = ChatOrderInfo.Builder()
            .orderid(order.info.orderId)
            .checkoutid(order.info.checkoutId)
            .shopid(order.info.shopId)
            .ordersn(order.info.serialNumber)
            .total_price(order.info.priceBeforeDiscount)
            .currency(order.info.currency)
            .order_status(
                ListTypeFormatter.formatOrderStatus(
                    order.info.listType,
                    order.info.isHasPendingReturn
                )
            )
            .item_image(order.info.images)
            .list_type(order.info.listType)
            .has_request_refund(order.info.isHasPendingReturn)
            .seller_estimated_escrow(order.info.sellerEstimatedEscrow)
            .build()

        message.content = chatOrderInfo.toByteArray()
        // Order info message type
        message.type = 5
        message.shopId = order.info.shopId
        message.orderId = order.info.orderId
    }
}
