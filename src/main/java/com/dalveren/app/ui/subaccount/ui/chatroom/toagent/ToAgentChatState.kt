package com.dalveren.app.ui.subaccount.ui.chatroom.toagent

import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SendImageChatInteractor

/**
 * The agent chat room's send target (chat type, conversation, presenter and request ids) with
 * the interactor that sends the images picked for it; ready once a conversation is set.
 */
class ToAgentChatState(val interactor: SendImageChatInteractor) {
    var chatType: Int = 3
    var conversationId: Long = 0L
    var presenterId: Int = 0
    var requestId: Int = 0

    fun isReady(): Boolean = conversationId > 0L
}
