/*
 * Fills a SAToBuyerChatMessage as a plain text message: the content is an encoded ChatTextInfo
 * holding params.text, and the type is set to the text code.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAToBuyerChatMessage
import com.dalveren.protocol.shop.ChatTextInfo

class TextMessageInit(private val params: SendTextChatInteractor.SendTextParams) : (SAToBuyerChatMessage) -> Unit {
    override fun invoke(message: SAToBuyerChatMessage) {
        message.content = ChatTextInfo.Builder().text(params.text).build().toByteArray()
        // Text message type
        message.type = 0
    }
}
