package com.dalveren.app.ui.subaccount.domain.data

import com.ixtefen.android.appkit.tools.a
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAToBuyerChatMessage
import com.dalveren.protocol.action.ChatMsg

object ExtendedChatMsgCopier {
    @JvmStatic
    fun copyFromProto(protoMsg: ChatMsg, dbObject: SAToBuyerChatMessage) {
        dbObject.messageId = a.z(protoMsg.msgid)
        // The conversation id comes from pchatid here, not from conversation_id as in
        // ChatMsgCopier.
        dbObject.convId = a.z(protoMsg.pchatid)
        dbObject.bizId = a.v(protoMsg.biz_id)
        dbObject.fromUser = a.z(protoMsg.from_userid)
        dbObject.content = a.t(protoMsg.content)
        dbObject.timestamp = a.v(protoMsg.timestamp)
        dbObject.type = a.v(protoMsg.type)
        dbObject.opt = a.v(protoMsg.opt)
        protoMsg.unsupported_message_text?.let {
            dbObject.unsupportedInfo = it.toByteArray()
        }
        protoMsg.custom_preview_text?.let {
            dbObject.customPreviewText = it.text
        }
        dbObject.toUser = a.z(protoMsg.to_userid)
        // The receiver flag comes from the proto instead of a comparison with the login user.
        dbObject.isReceiver = a.r(protoMsg.is_receiver)
        dbObject.orderId = a.z(protoMsg.orderid)
        val shopId = a.z(protoMsg.shopid)
        // Falls back to sender_shop_id when shopid maps to zero or less.
        dbObject.shopId = a.z(if (shopId > 0) protoMsg.shopid else protoMsg.sender_shop_id)
        dbObject.itemId = a.z(protoMsg.itemid)
        dbObject.modelId = a.z(protoMsg.modelid)
        // Null text fields are stored as empty strings, never null.
        dbObject.textContent = protoMsg.text_content ?: ""
        dbObject.msgSrc = a.v(protoMsg.msg_src)
        dbObject.crmActivityId = protoMsg.crm_activity_id ?: ""
        dbObject.msgLastFetchTimestamp = a.z(protoMsg.stored_time)
    }
}
