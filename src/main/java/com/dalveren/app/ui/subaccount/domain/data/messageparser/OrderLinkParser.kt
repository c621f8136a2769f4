/*
 * Turns a stored order link record into an SAChatOrderMessage. It decodes the order info from the
 * content bytes, copies its fields with defaults for missing values, and sets display and hint
 * text. For a positive order id, it then overrides the list type and refund flag from a locally
 * stored order detail when one exists. Any exception outside that local query returns the base
 * view model marked unsupported.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.database.DatabaseManager
import com.dalveren.app.database.orm.bean.DBOrderDetail
import com.dalveren.app.database.orm.dao.OrderItemDao
import com.dalveren.app.database.orm.dao.UserDetailDao
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessageBean
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.SAChatOrderMessage
import com.dalveren.ar.R
import com.dalveren.protocol.shop.ChatMsgFaqBotRequestOrderMessage

class OrderLinkParser : ChatMessageParser {
    override fun parse(dbObject: BaseChatMessageBean): ChatMessage {
        // Stays the base message until the order message is fully built, so a failure anywhere
        // returns the base one.
        var viewModel: ChatMessage = dbObject.createChatMessage()
        try {
            val orderMessage = SAChatOrderMessage()
            val msg = NetworkProvider.wire.parseFrom(
                dbObject.content,
                0,
                AppUtils.getContentLength(dbObject),
                ChatMsgFaqBotRequestOrderMessage::class.java
            )
            val msgInfo = msg.order_info
            // shopid is read as an int and widened to long. A missing value becomes 0.
            orderMessage.shopId = AppKitTools.getIntOrZero(msgInfo.shopid).toLong()
            orderMessage.orderId = AppKitTools.getLongOrZero(msgInfo.orderid)
            orderMessage.checkoutId = AppKitTools.getLongOrZero(msgInfo.checkoutid)
            // Missing strings and a missing image list become empty rather than null.
            orderMessage.orderSN = msgInfo.ordersn.orEmpty()
            orderMessage.totalPrice = AppKitTools.getLongOrZero(msgInfo.total_price)
            orderMessage.currency = msgInfo.currency.orEmpty()
            orderMessage.orderStatus = msgInfo.order_status.orEmpty()
            orderMessage.imageList = msgInfo.item_image.orEmpty()
            orderMessage.listType = AppKitTools.getIntOrDefault(msgInfo.list_type)
            // -1: unknown, 1: refund requested, 0: no refund requested
            orderMessage.returnRequested = when (msgInfo.has_request_refund) {
                // Three values keep a missing has_request_refund distinct from false.
                null -> {
                    -1
                }
                true -> {
                    1
                }
                else -> {
                    0
                }
            }
            orderMessage.sellerEstimatedEscrow = AppKitTools.getLongOrZero(msgInfo.seller_estimated_escrow)
            orderMessage.buyerPayAmount = AppKitTools.getLongOrZero(msgInfo.buyer_pay_amount)
            // AppUtils.getSubAccountDisplayName chooses between the two order link string
            // resources for this record.
            orderMessage.text = AppUtils.getSubAccountDisplayName(
                this,
                dbObject,
                R.string.sp_you_sent_order_link,
                R.string.sp_x_sent_order_link
            )
            orderMessage.hintText = AppKitTools.getString(R.string.sp_chat_hint_order_msg)
            // A record without a sub-account id gets 0.
            orderMessage.subAccountId = AppUtils.getSubAccountId(dbObject) ?: 0L

            // The local lookup runs only for a positive order id. A missing orderid becomes 0 and
            // skips it.
            if (orderMessage.orderId > 0L) {
                val userDetailDao = DatabaseManager.getInstance().daoMap["USER_DETAIL_DAO"] as UserDetailDao
                val orderItemDao = DatabaseManager.getInstance().daoMap["ORDER_ITEM_DAO"] as OrderItemDao?

                val detail: DBOrderDetail? = try {
                    // A failed query is logged and treated as no stored detail, so the decoded
                    // values stay.
                    userDetailDao.dao.queryForId(orderMessage.orderId) as DBOrderDetail?
                } catch (e: Exception) {
                    Logger2.logException(e)
                    null
                }

                // When stored detail exists, its list type and pending-return flag replace the
                // decoded ones. returnRequested then becomes 1 or 0, never -1.
                if (detail != null) {
                    val orderDetail = OrderDetail()

                    AppKitTools.fillOrderDetailWithBrief(
                        detail,
                        null,
                        orderDetail
                    )
                    orderMessage.listType = orderDetail.listType
                    orderMessage.returnRequested = if (orderDetail.isHasPendingReturn) {
                        1
                    } else {
                        0
                    }
                }
            }
            viewModel = orderMessage
            // The record's type is applied last, on the finished order message.
            viewModel.type = dbObject.type
        } catch (e: Exception) {
            AppUtils.setUnsupportedMessage(viewModel)
        }
        return viewModel
    }
}
