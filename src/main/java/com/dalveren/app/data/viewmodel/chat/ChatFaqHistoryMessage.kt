package com.dalveren.app.data.viewmodel.chat

/**
 * A bundle of earlier FAQ messages (bundle type 1), shown as a preview of the messages with the
 * ids [historyIds]. [previewMessageList] stays null until all of them are loaded; [userNameMap]
 * holds the names of their senders by user id.
 */
class ChatFaqHistoryMessage(historyIds: List<Long>?) : ChatMessage() {
    val historyIds: List<Long> = historyIds ?: emptyList()
    var previewMessageList: List<ChatMessage>? = null
    val userNameMap: MutableMap<Long, String> = HashMap()
}
