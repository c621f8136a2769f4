package com.dalveren.app.domain.interactor.newi

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.util.EventBus

/**
 * Loads the unread chats (tab 1) from the local stores: the chats of pages 0 to page whose unread
 * count is above 0, posted as CHAT_UNREAD_LIST_LOAD.
 */
class UnreadChatListInteractor(
    eventBus: EventBus,
    private val getChatListInteractor: GetChatListInteractor
) : BaseInteractor<UnreadChatListInteractor.UnreadChatListParams>(eventBus) {

    fun load(page: Int, fetch: Boolean, reset: Boolean) {
        schedule(UnreadChatListParams(page, fetch, reset))
    }

    override fun doWork(job: UnreadChatListParams) {
        val items = getChatListInteractor.loadPage(job.page).filter { it.unreadCount > 0 }
        session.notifyEvent("CHAT_UNREAD_LIST_LOAD", BusEvent(items))
    }

    class UnreadChatListParams(
        @JvmField val page: Int,
        @JvmField val fetch: Boolean,
        @JvmField val reset: Boolean
    ) : BaseInteractor.Job("UnreadChatListInteractor", "use_case4", 0, false)
}
