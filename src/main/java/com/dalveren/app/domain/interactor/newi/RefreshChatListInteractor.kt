package com.dalveren.app.domain.interactor.newi

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.util.EventBus

/**
 * Reloads the chat list pages already shown from the local stores (after a read, a badge or a
 * user info change) and posts them as CHAT_LIST_LOCAL_LOAD.
 */
class RefreshChatListInteractor(
    eventBus: EventBus,
    private val getChatListInteractor: GetChatListInteractor
) : BaseInteractor<RefreshChatListInteractor.RefreshChatListParams>(eventBus) {

    override fun doWork(job: RefreshChatListParams) {
        session.notifyEvent("CHAT_LIST_LOCAL_LOAD", BusEvent(getChatListInteractor.loadPage(job.page)))
    }

    class RefreshChatListParams(@JvmField val page: Int) :
        BaseInteractor.Job("RefreshChatListInteractor", "use_case4", 0, false)
}
