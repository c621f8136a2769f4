/*
 * Connects one ChatHistoryPresenter to the event bus: network events about saved messages, offers,
 * item batches and orders trigger a reload, and history results are diffed into the view. Each
 * request carries presenter.hashCode() as an owner tag, and the history and translation-result
 * handlers act only on events bearing it. register and unregister cover the network listeners,
 * registerUI and unregisterUI the one UI listener, so each pair must be called together. A
 * translation retry marks its message pending and translating, and the matching result removes it
 * from pending and reloads.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import androidx.recyclerview.widget.DiffUtil
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus.BusType
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.data.viewmodel.chat.RetryTargetLang
import com.dalveren.app.domain.interactor.chat.RetryTranslationResult
import com.dalveren.app.ui.chat2.ChatPageView
import com.dalveren.app.ui.subaccount.SAChatMessageSavedData
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ChatMessageResult

class ToBuyerEventHandler(private val presenter: ChatHistoryPresenter) : EventHandler {
    override fun register() {
        EventBus.register("SA_CHAT_MESSAGES_SAVED", chatMessagesSavedListener, BusType.NETWORK_BUS)
        EventBus.register("SA_TO_BUYER_CHAT_HISTORY_LOAD", historyLoadListener, BusType.NETWORK_BUS)
        EventBus.register("CMD_GET_OFFER_SUCCESS", offerSuccessListener, BusType.NETWORK_BUS)
        EventBus.register("BATCH_ITEM_LOAD", batchItemLoadListener, BusType.NETWORK_BUS)
        EventBus.register("ORDER_IN_BATCH_SAVED", orderBatchSavedListener, BusType.NETWORK_BUS)
        EventBus.register("RETRY_TRANSLATION_RESULT", retryTranslationResultListener, BusType.NETWORK_BUS)
    }

    override fun registerUI() {
        EventBus.register("RETRY_TRANSLATION", retryTranslationListener, BusType.UI_BUS)
    }

    override fun unregister() {
        EventBus.unregister("SA_CHAT_MESSAGES_SAVED", chatMessagesSavedListener, BusType.NETWORK_BUS)
        EventBus.unregister("SA_TO_BUYER_CHAT_HISTORY_LOAD", historyLoadListener, BusType.NETWORK_BUS)
        EventBus.unregister("CMD_GET_OFFER_SUCCESS", offerSuccessListener, BusType.NETWORK_BUS)
        EventBus.unregister("BATCH_ITEM_LOAD", batchItemLoadListener, BusType.NETWORK_BUS)
        EventBus.unregister("ORDER_IN_BATCH_SAVED", orderBatchSavedListener, BusType.NETWORK_BUS)
        EventBus.unregister("RETRY_TRANSLATION_RESULT", retryTranslationResultListener, BusType.NETWORK_BUS)
    }

    override fun unregisterUI() {
        EventBus.unregister("RETRY_TRANSLATION", retryTranslationListener, BusType.UI_BUS)
    }

    private val chatMessagesSavedListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val data = event.data as SAChatMessageSavedData
            // Reloads with true as the second argument, while offer, batch, order and
            // translation-result events pass false.
            presenter.loadChatHistory(presenter.hashCode(), true)
        }
    }

    private val historyLoadListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val data = event.data as ChatMessageResult
            // A result loaded for another presenter has a different ownerId and is ignored.
            if (presenter.hashCode() != data.ownerId) {
                return
            }
            for (message in data.messages) {
                // Each message takes the current feature toggle value before display.
                message.showFeedbackButton = presenter.featureToggle.value
            }
            val view = presenter.data
            // Copies both lists so the diff compares fixed snapshots rather than lists that change
            // later.
            val oldList = ArrayList(view.cachedList)
            val newList = ArrayList(data.messages)
            // Items are replaced before the diff is dispatched, so the adapter already holds the
            // new list when notifications arrive; with 3 old and 5 new messages, the adapter
            // reports 5 items as the inserts come in.
            view.adapter.items = ArrayList(data.messages)
            // With detectMoves false, a reordered message shows up as a removal plus an insertion.
            val diffResult = DiffUtil.calculateDiff(ChatPageView.MessageDiffCallback(oldList, newList), false)
            diffResult.dispatchUpdatesTo(view.adapter)
            // Becomes the old list for the next result and the list the retry handler searches.
            view.cachedList = ArrayList(data.messages)
        }
    }

    private val offerSuccessListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            presenter.loadChatHistory(presenter.hashCode(), false)
        }
    }

    private val batchItemLoadListener: EventListener = object : EventListener {
        override fun onEvent(event: BusEvent) {
            presenter.loadChatHistory(presenter.hashCode(), false)
        }
    }

    private val orderBatchSavedListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val data = event.data as Int
            presenter.loadChatHistory(presenter.hashCode(), false)
        }
    }

    private val retryTranslationListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val translateEvent = event.data as RetryTargetLang
            // The id is marked pending even when the message is not in the cached list; in that
            // case only the translating flag is skipped.
            presenter.pendingMessageIds.add(translateEvent.messageId)
            presenter.data.cachedList.find { it.messageId == translateEvent.messageId }?.isTranslating = true
            // The owner tag here is the presenter hashCode, which the result listener compares
            // with chatType.
            presenter.retryTranslationInteractor.startRetryTranslation(presenter.hashCode(),
                translateEvent.messageId, presenter.currentPage, presenter.data.convId, translateEvent.secTargetLang)
        }
    }

    private val retryTranslationResultListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val translateResult = event.data as RetryTranslationResult
            // Results started by another presenter carry a different chatType and are skipped.
            if (translateResult.chatType == presenter.hashCode()) {
                presenter.pendingMessageIds.remove(translateResult.messageId)
                presenter.loadChatHistory(presenter.hashCode(), false)
            }
        }
    }
}
