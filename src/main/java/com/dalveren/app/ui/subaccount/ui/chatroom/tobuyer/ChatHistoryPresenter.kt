/*
 * Requests pages of chat history for a view. loadChatHistory bundles the caller's id, currentPage,
 * the messageIds list and a direction flag into a ChatMessageParam and posts it to the sync
 * interactor. A ToBuyerEventHandler bound to this presenter is registered in onStop and onPause
 * and unregistered in onStart and onResume.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.domain.interactor.chat.RetryTranslationInteractor
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ChatMessageParam
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ChatMessageSyncInteractor
import com.dalveren.app.util.FeatureToggleManager
import java.util.ArrayList
import java.util.LinkedHashSet

class ChatHistoryPresenter(
    private val chatHistoryInteractor: ChatMessageSyncInteractor,
    val retryTranslationInteractor: RetryTranslationInteractor,
    featureToggleManager: FeatureToggleManager
) :
    ScreenPresenter<ToBuyerChatView2>() {

    val messageIds: MutableList<Long> = ArrayList()
    /**
     * Insertion-ordered and duplicate-free; adding an id that is already present leaves the order
     * unchanged.
     */
    val pendingMessageIds: MutableSet<Long> = LinkedHashSet()

    var currentPage: Int = 0
    private val eventBus: EventHandler = ToBuyerEventHandler(this)
    /**
     * Lazy, so the toggle manager is queried on the first featureToggle.value read and that result
     * is reused; the property holds the Lazy itself, not a Boolean.
     */
    val featureToggle = lazy {
        featureToggleManager.isEnabledWithDefault("9154623c437e3dbd0dfac88cb24b3640c7f5a7caf81fdc7b31a23b606f7c1894", null)
    }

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

    fun loadChatHistory(localId: Int, forward: Boolean) {
        chatHistoryInteractor.post2(
            ChatMessageParam(localId, currentPage, messageIds, forward)
        )
    }

}
