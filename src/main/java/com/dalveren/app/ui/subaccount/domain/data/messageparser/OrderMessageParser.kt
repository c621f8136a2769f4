/*
 * Decodes a stored order record into an SAChatOrderMessage, copying ids, price fields, currency,
 * status, images and list type from the payload. Null strings and lists get empty defaults. For
 * positive order ids it then reads a locally stored order detail, and when one exists its list
 * type and pending-return flag replace the payload values. Any exception while decoding or
 * building returns a plain message, typed like the record and marked unsupported.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.apm.network.tcp.AppUtils
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.BBAppResource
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
import com.dalveren.protocol.shop.chat.genericmsg.ChatOrderInfo

class OrderMessageParser : ChatMessageParser {
    override fun parse(dbObject: BaseChatMessageBean): ChatMessage {
        val message = ChatMessage()
        message.type = dbObject.type

        return try {
            val msgInfo = NetworkProvider.wire
                .parseFrom(dbObject.content, 0, AppUtils.getContentLength(dbObject), ChatOrderInfo::class.java)
            SAChatOrderMessage().also { copyMsg ->
                copyMsg.type = dbObject.type
                copyMsg.shopId = AppKitTools.unboxLong(msgInfo.shopid)
                copyMsg.orderId = AppKitTools.unboxLong(msgInfo.orderid)
                copyMsg.checkoutId = AppKitTools.unboxLong(msgInfo.checkoutid)
                copyMsg.orderSN = msgInfo.ordersn ?: ""
                copyMsg.totalPrice = AppKitTools.unboxLong(msgInfo.total_price)
                copyMsg.currency = msgInfo.currency ?: ""
                copyMsg.orderStatus = msgInfo.order_status ?: ""
                copyMsg.imageList = msgInfo.item_image ?: arrayListOf()
                copyMsg.listType = AppKitTools.unbox(msgInfo.list_type)
                copyMsg.returnRequested =
                    when (msgInfo.has_request_refund) {
                        null -> -1
                        true -> 1
                        false -> 0
                    }
                copyMsg.sellerEstimatedEscrow = AppKitTools.unboxLong(msgInfo.seller_estimated_escrow)
                copyMsg.buyerPayAmount = AppKitTools.unboxLong(msgInfo.buyer_pay_amount)

                // update the text of the message
                copyMsg.text = AppUtils.getSubAccountDisplayName(this, dbObject, R.string.sp_you_sent_order_link, R.string.sp_x_sent_order_link)
                copyMsg.hintText = BBAppResource.string(R.string.sp_chat_hint_order_msg)

                // check internal order now
                copyMsg.subAccountId = AppUtils.getSubAccountId(dbObject) ?: 0L
                // Only positive ids trigger the local lookup, and all other ids keep the payload
                // values unchanged.
                if (copyMsg.orderId > 0) {
                    val userDetailDao = DatabaseManager.get().daoMap["USER_DETAIL_DAO"] as UserDetailDao
                    val orderItemDao = DatabaseManager.get().daoMap["ORDER_ITEM_DAO"] as OrderItemDao

                    // Query failures are logged and treated as no row, so a database error leaves
                    // the payload values in place instead of making the whole message unsupported.
                    val dbOrderDetail: DBOrderDetail? = try {
                        userDetailDao.dao.queryForId(copyMsg.orderId)
                    } catch (e: Exception) {
                        Logger2.logException(e)
                        null
                    }
                    // The stored row is first expanded into an OrderDetail, because listType and
                    // isHasPendingReturn are read from it. This overwrite sets returnRequested to
                    // 1 or 0, so -1 survives only when no local row exists.
                    dbOrderDetail?.let {
                        val orderDetail = OrderDetail()
                        AppKitTools.fillOrderDetailWithBrief(dbOrderDetail, null, orderDetail)
                        copyMsg.listType = orderDetail.listType
                        copyMsg.returnRequested = if (orderDetail.isHasPendingReturn) 1 else 0
                    }
                }
            }
        } catch (ex: Exception) {
            AppUtils.setUnsupportedMessage(message)
            message
        }
    }
}
