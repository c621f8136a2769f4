/*
 * Feeds the chat history screen. refreshMessages copies the request id, message ids, user id and
 * force flag into the history interactor and executes it. Results return through the
 * ChatHistoryEventHandler created here. ChatHistoryView fills messageIds and toUserId before the
 * first load, and translatingIds is shared with the handler.
 */
package com.dalveren.app.ui.chat2.chathistory

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.domain.interactor.GetChatHistoryInteractor
import com.dalveren.app.domain.interactor.chat.RetryTranslationInteractor
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.app.util.FeatureToggleManager

class ChatHistoryPresenter(
    val mGetChatHistoryInteractor: GetChatHistoryInteractor,
    val retryTranslationInteractor: RetryTranslationInteractor,
    featureToggleManager: FeatureToggleManager
) : ScreenPresenter<ChatHistoryContentView>() {
    @JvmField
    val eventBus: EventHandler = ChatHistoryEventHandler(this)

    val messageIds: MutableList<Long> = ArrayList()
    var toUserId: Long = 0
    /**
     * Insertion-ordered with no duplicates, so repeated retries of one message store its id once.
     */
    val translatingIds: MutableSet<Long> = LinkedHashSet()

    val showFeedbackButton = featureToggleManager.isEnabledWithDefault(
        "9154623c437e3dbd0dfac88cb24b3640c7f5a7caf81fdc7b31a23b606f7c1894",
        null
    )

    override fun onStart() {
        eventBus.unregister()
    }

    override fun onResume() {
        eventBus.unregisterUI()
    }

    override fun onStop() {
        eventBus.register()
    }

    override fun onPause() {
        eventBus.registerUI()
    }

    /**
     * forceUpdate becomes isInitialLoad. The view's first load and CHAT_MESSAGES_SAVED pass true;
     * every other event-driven reload passes false.
     */
    fun refreshMessages(requestId: Int, forceUpdate: Boolean) {
        with(mGetChatHistoryInteractor) {
           this.requestId = requestId
           messageIds = this@ChatHistoryPresenter.messageIds
           userId = toUserId
           isInitialLoad = forceUpdate
        }
        mGetChatHistoryInteractor.execute()
    }
}
