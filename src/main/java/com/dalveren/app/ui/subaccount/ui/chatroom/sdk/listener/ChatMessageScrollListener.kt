package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener

import androidx.recyclerview.widget.RecyclerView

/**
 * A scroll listener of the chat message list. Besides the RecyclerView events it is told the
 * position the list settled on when the list itself scrolls to a message.
 */
abstract class ChatMessageScrollListener : RecyclerView.OnScrollListener() {

    open fun onScrollIdle(position: Int) {
    }
}
