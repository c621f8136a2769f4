/*
 * Copies a ChatMsg proto into an agent-chat record. Each nullable proto field is unboxed through
 * AppKitTools. The receiver flag is worked out by comparing the sender with the logged-in user id.
 */
package com.dalveren.app.ui.subaccount.domain.data

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.store.UserDataStore
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.protocol.action.ChatMsg

object ChatMsgCopier {
    @JvmStatic
    fun copyFromProto(protoMsg: ChatMsg, dbObject: AgentChatMessage) {
        dbObject.messageId = AppKitTools.unboxLong(protoMsg.msgid)
        // The conversation id comes from conversation_id here, whereas ExtendedChatMsgCopier reads
        // pchatid.
        dbObject.convId = AppKitTools.unboxLong(protoMsg.conversation_id)
        dbObject.bizId = AppKitTools.unboxInt(protoMsg.biz_id)
        dbObject.fromUser = AppKitTools.unboxLong(protoMsg.from_userid)
        val fromUser = dbObject.fromUser
        // get is given -1L as its fallback, and a null result still marks the message as received.
        val loginUserId = UserDataStore.getInstance().userId().get(-1L)
        // a message not sent by the logged-in user counts as received
        dbObject.isReceiver = loginUserId == null || fromUser != loginUserId
        dbObject.content = AppKitTools.toByteArray2(protoMsg.content)
        dbObject.timestamp = AppKitTools.unboxInt(protoMsg.timestamp)
        dbObject.type = AppKitTools.unboxInt(protoMsg.type)
        dbObject.opt = AppKitTools.unboxInt(protoMsg.opt)
        // The optional fields are written only when present, so a reused record keeps its earlier
        // values when the proto lacks them.
        protoMsg.unsupported_message_text?.let {
            dbObject.unsupportedInfo = it.toByteArray()
        }
        protoMsg.custom_preview_text?.let {
            dbObject.customPreviewText = it.text
        }
    }
}
