/*
 * Connects the chat history presenter to the event bus. Network events for saved messages, offers,
 * batch items and saved orders each trigger a reload. The history load result is diffed into the
 * adapter. Translation retries start on the UI bus and finish on the network bus, and
 * presenter.translatingIds tracks the messages in between. Result checks compare against
 * presenter.hashCode(), the same id that refreshMessages receives.
 */
package com.dalveren.app.ui.chat2.chathistory

import androidx.recyclerview.widget.DiffUtil
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.data.viewmodel.chat.RetryTargetLang
import com.dalveren.app.domain.interactor.GetChatHistoryInteractor
import com.dalveren.app.domain.interactor.chat.RetryTranslationResult
import com.dalveren.app.ui.chat2.ChatPageView

class ChatHistoryEventHandler(val presenter: ChatHistoryPresenter) : EventHandler {
    val messagesSavedListener: EventListener =
        EventListener { presenter.refreshMessages(presenter.hashCode(), true) }

    val historyLoadListener =
        EventListener2 { result ->
            val data = result.data as GetChatHistoryInteractor.ChatHistoryResult
            // Results for another request id, such as another screen's load, are skipped entirely.
            if (data.requestId == presenter.hashCode()) {
                // Flags are set before diffing, so a message still in translatingIds keeps its
                // translating state across reloads.
                data.messages.forEach {
                    it.setTranslating(it.messageId in presenter.translatingIds)
                    it.setShowFeedbackButton(presenter.showFeedbackButton)
                }
                val view = presenter.data
                // Copies keep the diff inputs fixed while adapter.items and cachedList are
                // replaced. For example, cached [a, b] against new [a, b, c] dispatches a single
                // insertion.
                val oldList = ArrayList(view.cachedList)
                val newList = ArrayList(data.messages)
                // The items are swapped before dispatchUpdatesTo, so the notifications describe
                // the list the adapter already holds.
                view.adapter.items = ArrayList(data.messages)
                val diffResult = DiffUtil.calculateDiff(ChatPageView.MessageDiffCallback(oldList, newList), false)
                diffResult.dispatchUpdatesTo(view.adapter)
                view.cachedList = ArrayList(data.messages)
            }
        }

    val offerSuccessListener =
        EventListener2 {
            presenter.refreshMessages(presenter.hashCode(), false)
        }

    val batchItemLoadListener = EventListener {
        presenter.refreshMessages(presenter.hashCode(), false)
    }

    val orderBatchSavedListener = EventListener2 {
        val orderId = it.data as Int?
        presenter.refreshMessages(presenter.hashCode(), false)
    }

    val retryTranslationListener = EventListener2 { event ->
        val data = event.data as RetryTargetLang
        val targetId = data.messageId
        // Recorded before the request, so any reload that arrives meanwhile still marks the
        // message as translating.
        presenter.translatingIds.add(targetId)

        // A message missing from cachedList is simply skipped by the null-safe call.
        val targetMessage = presenter.data.cachedList.find { it.messageId == targetId }
        targetMessage?.setTranslating(true)

        // The presenter's hash goes first. The result listener below accepts only results whose
        // chatType equals that hash.
        presenter.retryTranslationInteractor.startRetryTranslation(
            presenter.hashCode(), targetId, 0, presenter.data.convId,
            data.secTargetLang
        )
    }

    val retryTranslationResultListener = EventListener2 {
        val data = it.data as RetryTranslationResult
        if (data.chatType != presenter.hashCode()) return@EventListener2
        // The id is removed before the reload, so the refreshed message loses its translating
        // flag.
        presenter.translatingIds.remove(data.messageId)
        presenter.refreshMessages(presenter.hashCode(), false)
    }

    override fun register() {
        EventBus.register("CHAT_MESSAGES_SAVED", messagesSavedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("EVENT_CHAT_HISTORY_LOAD", historyLoadListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CMD_GET_OFFER_SUCCESS", offerSuccessListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("BATCH_ITEM_LOAD", batchItemLoadListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("ORDER_IN_BATCH_SAVED", orderBatchSavedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("RETRY_TRANSLATION_RESULT", retryTranslationResultListener, EventBus.BusType.NETWORK_BUS)
    }

    /**
     * Only the retry request uses the UI bus, so it has its own register and unregister pair.
     */
    override fun registerUI() {
        EventBus.register("RETRY_TRANSLATION", retryTranslationListener, EventBus.BusType.UI_BUS)
    }

    override fun unregister() {
        EventBus.unregister("CHAT_MESSAGES_SAVED", messagesSavedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("EVENT_CHAT_HISTORY_LOAD", historyLoadListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CMD_GET_OFFER_SUCCESS", offerSuccessListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("BATCH_ITEM_LOAD", batchItemLoadListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("ORDER_IN_BATCH_SAVED", orderBatchSavedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("RETRY_TRANSLATION_RESULT", retryTranslationResultListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregisterUI() {
        EventBus.unregister("RETRY_TRANSLATION", retryTranslationListener, EventBus.BusType.UI_BUS)
    }
}
