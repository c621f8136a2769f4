/*
 * Presenter for the unread-conversations list. It pages with a cursor pair held on its injected
 * interactor and receives results through UnreadConversationEventHandler. In onStop and onPause it
 * calls register and registerUI on the base and unread handlers, and in onStart and onResume it
 * calls the unregister methods. onStart also unregisters the interactor's eventHandler and
 * eventRegistrar.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist.presenter

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.ui.subaccount.domain.interactor.GetSubAccountUnreadConversationsInteractor
import com.dalveren.app.ui.subaccount.domain.interactor.GetSubAccountUnreadConversationsParams
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListView.SAChatListViewInjector
import javax.inject.Inject

class UnreadConversationPresenter(injector: SAChatListViewInjector) :
    ChatListBasePresenter() {

    @Inject
    lateinit var getUnreadConversationInteractor: GetSubAccountUnreadConversationsInteractor

    @JvmField
    var unreadEventHandler: EventHandler = UnreadConversationEventHandler(this)

    init {
        // Injection runs in init, after the base class has already built its event handler.
        injector.injectUnreadPresenter(this)
    }

    override fun onStart() {
        eventHandler.unregister()
        unreadEventHandler.unregister()

        getUnreadConversationInteractor.apply {
            eventHandler.unregister()
            eventRegistrar.unregister()
        }
    }

    override fun onResume() {
        eventHandler.unregisterUI()
        unreadEventHandler.unregisterUI()
    }

    override fun onStop() {
        eventHandler.register()
        unreadEventHandler.register()
    }

    override fun onPause() {
        eventHandler.registerUI()
        unreadEventHandler.registerUI()
    }

    override fun onLoadMore(headerItemCount: Int) {
        // Sends whatever cursor and nextCursor the interactor holds at call time. After a reload
        // both are null until something sets them again.
        getUnreadConversationInteractor.post(
            GetSubAccountUnreadConversationsParams(
                getUnreadConversationInteractor.cursor,
                getUnreadConversationInteractor.nextCursor
            )
        )
    }

    override fun reloadConversations(headerItemCount: Int) {
        // Both fields are cleared as well as posting nulls, so a load-more issued before the first
        // response also asks for the first page.
        getUnreadConversationInteractor.cursor = null
        getUnreadConversationInteractor.nextCursor = null
        getUnreadConversationInteractor.post(
            GetSubAccountUnreadConversationsParams(
                null,
                null
            )
        )
    }
}
