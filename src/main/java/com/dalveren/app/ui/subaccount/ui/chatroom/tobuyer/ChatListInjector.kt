package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import com.dalveren.app.ui.chat2.ChatRecyclerView

/** Builds the recycler view of the to-buyer message list in the chat view's context. */
class ChatListInjector(private val chatView: ToBuyerChatView) : () -> ChatRecyclerView {

    override fun invoke(): ChatRecyclerView = ChatRecyclerView(chatView.context)
}
