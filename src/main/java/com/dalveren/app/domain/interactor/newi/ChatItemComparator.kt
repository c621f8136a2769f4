package com.dalveren.app.domain.interactor.newi

import com.dalveren.app.data.viewmodel.chat2.ChatItem2

/**
 * Orders chat list items as the chat store does: latest last-message time first, and the newer
 * last message first when two times are equal.
 */
object ChatItemComparator : Comparator<ChatItem2> {
    override fun compare(a: ChatItem2, b: ChatItem2): Int {
        val byTime = b.lastMsgTime.compareTo(a.lastMsgTime)
        return if (byTime != 0) byTime else b.lastMsgId.compareTo(a.lastMsgId)
    }
}
