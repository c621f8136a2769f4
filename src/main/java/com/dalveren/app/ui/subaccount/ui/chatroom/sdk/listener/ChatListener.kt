package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener

/**
 * Told about the messages the list shows: once before they are submitted to the adapter, and once
 * after the list was refreshed with them.
 */
interface ChatListener<T> {

    fun onMessagesAdded(data: MutableList<T>, scrollToBottom: Boolean)

    fun onMessagesChanged(data: List<T?>, isImpressionRequest: Boolean)
}
