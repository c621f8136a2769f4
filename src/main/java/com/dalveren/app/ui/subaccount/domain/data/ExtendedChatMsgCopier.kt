/*
 * Copies a ChatMsg proto into a buyer-chat record. It fills the same base fields as ChatMsgCopier,
 * but convId comes from pchatid and the receiver flag is read from the proto. It then adds the
 * recipient, order, shop, item, model, source and fetch-time fields.
 */
package com.dalveren.app.ui.subaccount.domain.data

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAToBuyerChatMessage
import com.dalveren.protocol.action.ChatMsg

object ExtendedChatMsgCopier {
    @JvmStatic
    fun copyFromProto(protoMsg: ChatMsg, dbObject: SAToBuyerChatMessage) {
        dbObject.messageId = AppKitTools.unboxLong(protoMsg.msgid)
        dbObject.convId = AppKitTools.unboxLong(protoMsg.pchatid)
        dbObject.bizId = AppKitTools.unboxInt(protoMsg.biz_id)
        dbObject.fromUser = AppKitTools.unboxLong(protoMsg.from_userid)
        dbObject.content = AppKitTools.toByteArray2(protoMsg.content)
        dbObject.timestamp = AppKitTools.unboxInt(protoMsg.timestamp)
        dbObject.type = AppKitTools.unboxInt(protoMsg.type)
        dbObject.opt = AppKitTools.unboxInt(protoMsg.opt)
        // The unsupported and preview fields are written only when present, so a reused record
        // keeps its earlier values for them.
        protoMsg.unsupported_message_text?.let {
            dbObject.unsupportedInfo = it.toByteArray()
        }
        protoMsg.custom_preview_text?.let {
            dbObject.customPreviewText = it.text
        }
        dbObject.toUser = AppKitTools.unboxLong(protoMsg.to_userid)
        // Unlike ChatMsgCopier, the receiver flag is read from is_receiver rather than derived
        // from the logged-in user.
        dbObject.isReceiver = AppKitTools.unboxBoolean(protoMsg.is_receiver)
        dbObject.orderId = AppKitTools.unboxLong(protoMsg.orderid)
        val shopId = AppKitTools.unboxLong(protoMsg.shopid)
        // shopid is used when it is positive, otherwise sender_shop_id; for example, shopid 0 with
        // sender_shop_id 55 stores 55.
        dbObject.shopId = AppKitTools.unboxLong(if (shopId > 0) protoMsg.shopid else protoMsg.sender_shop_id)
        dbObject.itemId = AppKitTools.unboxLong(protoMsg.itemid)
        dbObject.modelId = AppKitTools.unboxLong(protoMsg.modelid)
        // Null strings are stored as empty, so textContent and crmActivityId never hold null after
        // a copy.
        dbObject.textContent = protoMsg.text_content ?: ""
        dbObject.msgSrc = AppKitTools.unboxInt(protoMsg.msg_src)
        dbObject.crmActivityId = protoMsg.crm_activity_id ?: ""
        dbObject.msgLastFetchTimestamp = AppKitTools.unboxLong(protoMsg.stored_time)
    }
}
