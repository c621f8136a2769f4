package com.dalveren.app.ui.subaccount.domain.data

import com.ixtefen.android.appkit.tools.a
import com.dalveren.app.data.store.UserDataStore
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.protocol.action.ChatMsg

object ChatMsgCopier {
    @JvmStatic
    fun copyFromProto(protoMsg: ChatMsg, dbObject: AgentChatMessage) {
        dbObject.messageId = a.z(protoMsg.msgid)
        dbObject.convId = a.z(protoMsg.conversation_id)
        dbObject.bizId = a.v(protoMsg.biz_id)
        dbObject.fromUser = a.z(protoMsg.from_userid)
        val fromUser = dbObject.fromUser
        // The stored login id falls back to -1. A missing login id therefore makes every message
        // count as received, unless fromUser is itself -1.
        val loginUserId = UserDataStore.getInstance().userId().get(-1L)
        // a message not sent by the logged-in user counts as received
        dbObject.isReceiver = loginUserId == null || fromUser != loginUserId
        dbObject.content = a.t(protoMsg.content)
        dbObject.timestamp = a.v(protoMsg.timestamp)
        dbObject.type = a.v(protoMsg.type)
        dbObject.opt = a.v(protoMsg.opt)
        // Optional fields are copied only when present. An absent field leaves whatever dbObject
        // already held.
        protoMsg.unsupported_message_text?.let {
            dbObject.unsupportedInfo = it.toByteArray()
        }
        protoMsg.custom_preview_text?.let {
            dbObject.customPreviewText = it.text
        }
    }
}
