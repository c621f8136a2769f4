/*
 * Supplies the chat list, using chatListInjector's result when it yields one and otherwise
 * building a new ChatRecyclerView on the list view's context.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk

import com.dalveren.app.ui.chat2.ChatRecyclerView

class ChatRecyclerViewProvider(private val messageListView: ChatMessageListView
): () -> ChatRecyclerView {

    override fun invoke(): ChatRecyclerView {
        return messageListView.chatListInjector?.invoke() ?: ChatRecyclerView(messageListView.context)
    }

}
