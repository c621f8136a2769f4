/*
 * Copies a ChatMsg protocol message into a DBBizChatMessage row, passing each scalar field through
 * the matching AppKitTools safe converter. The unsupported text is stored as serialized bytes,
 * which BizChatMessageConverter later parses back as ChatGeneralText.
 */
package com.dalveren.app.domain.data.bizchat

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import com.dalveren.protocol.action.ChatMsg

object BizChatMessageMapper {
    @JvmStatic
    fun copyProtoToDb(
        protoMsg: ChatMsg,
        dbObject: DBBizChatMessage
    ) {
        dbObject.messageId = AppKitTools.safeLong(protoMsg.msgid)
        dbObject.convId = AppKitTools.safeLong(protoMsg.conversation_id)
        dbObject.bizId = AppKitTools.safeInt(protoMsg.biz_id)
        dbObject.type = AppKitTools.safeInt(protoMsg.type)
        dbObject.content = AppKitTools.safeBytes(protoMsg.content)
        dbObject.fromUserId = AppKitTools.safeLong(protoMsg.from_userid)
        dbObject.time = AppKitTools.safeInt(protoMsg.timestamp)
        dbObject.opt = AppKitTools.safeInt(protoMsg.opt)
        // Both optional fields are written only when present; if one is absent, the value already
        // on dbObject is left unchanged.
        protoMsg.unsupported_message_text?.let {
            dbObject.unsupportedBytes = it.toByteArray()
        }
        protoMsg.custom_preview_text?.let {
            dbObject.customPreviewText = it.text
        }
    }
}
