package com.dalveren.app.ui.subaccount.domain.chatroom.toagent

import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.protocol.shop.ChatTextInfo

/**
 * Fills an outgoing agent message with the params' text as text content (type 0).
 */
internal class SendTextMessageCallback(
    private val params: SendTextChatInteractor.SendTextParams
) : (AgentChatMessage) -> Unit {
    override fun invoke(message: AgentChatMessage) {
        message.content = ChatTextInfo.Builder().text(params.text).build().toByteArray()
        // Text message type
        message.type = 0
    }
}
