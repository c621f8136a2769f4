/*
 * Drives the full conversation list. It syncs recent conversations through one interactor and
 * requests pages through getConversationInteractor, while the base event handler and a
 * ConversationEventHandler carry results back to the view. onStop and onPause call register and
 * registerUI on both handlers, and onStart and onResume call the matching unregister methods.
 * onStart and onStop do the same for the page interactor's own eventHandler and eventRegistrar.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist.presenter

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.ui.subaccount.domain.interactor.LoadConversationsInteractor
import com.dalveren.app.ui.subaccount.domain.interactor.LocalUnreadConversationsInteractor
import com.dalveren.app.ui.subaccount.domain.interactor.UnreadCountParams
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListView.SAChatListViewInjector
import javax.inject.Inject

class ConversationListPresenter(injector: SAChatListViewInjector) :
    ChatListBasePresenter() {

    @Inject
    lateinit var saSyncLatestConversationInteractor: LoadConversationsInteractor

    @Inject
    lateinit var getConversationInteractor: LocalUnreadConversationsInteractor

    @JvmField
    var conversationEventHandler: EventHandler = ConversationEventHandler(this)

    init {
        // Injection runs in init, so the lateinit interactors are set once construction finishes.
        // The base class fields already exist by then.
        injector.injectAllPresenter(this)
    }

    override fun onStart() {
        eventHandler.unregister()
        conversationEventHandler.unregister()

        getConversationInteractor.apply {
            eventHandler.unregister()
            eventRegistrar.unregister()
        }
    }

    override fun onResume() {
        eventHandler.unregisterUI()
        conversationEventHandler.unregisterUI()
    }

    override fun onStop() {
        eventHandler.register()
        conversationEventHandler.register()

        getConversationInteractor.apply {
            eventHandler.register()
            eventRegistrar.register()
        }
    }

    override fun onPause() {
        eventHandler.registerUI()
        conversationEventHandler.registerUI()
    }

    override fun onLoadMore(headerItemCount: Int) {
        // Each page request sends UnreadCountParams(20); headerItemCount is not passed on.
        getConversationInteractor.post(UnreadCountParams(20))
    }

    override fun reloadConversations(headerItemCount: Int) {
        saSyncLatestConversationInteractor.execute()
        getConversationInteractor.apply {
            // Both cursors are set to Int.MAX_VALUE before anything is posted, so the next request
            // starts from that value rather than from where paging stopped.
            sellerCursor = Int.MAX_VALUE
            buyerCursor = Int.MAX_VALUE
            // Nothing synced yet
            if (!conversationStore.isSyncNewToOldDone.get() && conversationStore.newToOldLastAgentSyncTimeStamp.get() == "0" && conversationStore.newToOldLastAgentBuyerSyncId.get() == "0") {
                // Example: with sync not done, timestamp "0" and buyer id "0", retryCount is set
                // to 20 and nothing is posted now. If any one differs, such as a timestamp of
                // "1700", the else branch posts the first page.
                retryCount = 20
            } else {
                post(UnreadCountParams(20))
            }
        }
    }
}
