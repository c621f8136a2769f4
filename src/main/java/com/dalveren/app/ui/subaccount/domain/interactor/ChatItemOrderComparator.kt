package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.ui.subaccount.ui.chatlist.model.ChatListItem

/** Newest last message first (sortOrder holds the last message's time). */
class ChatItemOrderComparator : Comparator<ChatListItem> {
    override fun compare(a: ChatListItem, b: ChatListItem): Int = b.sortOrder.compareTo(a.sortOrder)
}
