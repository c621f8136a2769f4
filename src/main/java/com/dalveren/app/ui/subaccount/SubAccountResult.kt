package com.dalveren.app.ui.subaccount

import com.dalveren.app.data.viewmodel.chat.ChatMessage

/**
 * The result of a local sub-account send, posted on the local-send result bus and matched by the
 * presenter that started it.
 */
sealed class SubAccountResult(val presenterId: Int) {
    class ChatSendSucceededEvent(presenterId: Int, val chatMessages: List<ChatMessage>) :
        SubAccountResult(presenterId)

    /**
     * [errorCode] is the text resource of the toast to show; 0 shows none. Senders hand it in as
     * messageId.
     */
    class ChatSendFailedEvent(presenterId: Int, messageId: Int = 0) : SubAccountResult(presenterId) {
        val errorCode: Int = messageId
    }
}
