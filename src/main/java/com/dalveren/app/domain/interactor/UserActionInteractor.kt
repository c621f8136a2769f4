package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.network.http.data.chat.Conversation
import com.dalveren.app.util.EventBus

/**
 * Marks a conversation unread from the chat list's menu (ChatItemActionListener, the "mark
 * unread" row of a read chat). The tree has no mark-unread request, so the mark is kept in the
 * chat badge store that the chat list reads its unread counts from: a chat without unread
 * messages gets one, the total grows by one, and CHAT_MARKED_UNREAD makes the chat list reload,
 * as ChatListEventBinder listens for it.
 * Guess: local only; a read mark (ChatSyncInteractor) or the next badge sync clears it again.
 */
class UserActionInteractor(
    eventBus: EventBus,
    private val badgeStore: ChatBadgeStore
) : BaseInteractor<UserActionInteractor.Data>(eventBus) {

    fun process(data: Data) {
        schedule(data)
    }

    override fun doWork(job: Data) {
        if (badgeStore.getUnreadCount(job.userId) <= 0) {
            badgeStore.onSynced(
                badgeStore.getUnreadCount() + 1,
                listOf(Conversation(null, job.userId, 1, null, null, null))
            )
        }
        session.notifyEvent("CHAT_MARKED_UNREAD", BusEvent())
    }

    class Data(val userId: Long) : BaseInteractor.Job("UserActionInteractor$userId", "use_case4", 0, false)
}
