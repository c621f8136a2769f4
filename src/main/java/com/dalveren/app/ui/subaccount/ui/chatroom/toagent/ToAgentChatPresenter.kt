package com.dalveren.app.ui.subaccount.ui.chatroom.toagent

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.thread.AppThreads
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.app.ui.subaccount.data.viewmodel.toagent.AgentChatInfo
import com.dalveren.app.ui.subaccount.domain.chatroom.MarkExpiredVideoMessageFailedInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.SearchInSpecificChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.GetChatRoomInfoInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.GetRenderingInfoInteractor
import com.dalveren.app.ui.subaccount.domain.data.ChatFetchType
import com.dalveren.app.ui.subaccount.domain.interactor.MarkChatReadInteractor
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.PendingScroll
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.ChatFetchType as ChatLoadType
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.ChatRoomListener
import com.dalveren.ar.R
import kotlin.math.max

/**
 * Runs the agent chat screen. It posts requests to interactors for room info, mark-read and
 * in-chat search, each tagged with a hash code that is computed lazily once. Loaded data arrives
 * through ChatRoomListener.onMessageDataLoaded, which stores the messages. That method then either
 * starts the next search page or shows progress. The chat list view is looked up by id from the
 * attached view, data, whenever it is needed. A deferred LoadNewerAndOlderTask may be held in
 * scrollTask, and it is cancelled on start and before any jump to a message.
 */
class ToAgentChatPresenter(
    val getRenderingInfoInteractor: GetRenderingInfoInteractor,
    val getChatRoomInfoInteractor: GetChatRoomInfoInteractor,
    val markConversationAsReadChatInteractor: MarkChatReadInteractor,
    val messageSender: ToAgentChatState,
    val markExpiredProcessingVideoMessageAsFailed: MarkExpiredVideoMessageFailedInteractor,
    val searchInSpecificChatInteractor: SearchInSpecificChatInteractor
) : ScreenPresenter<AgentChatView>(), ChatRoomListener<ToAgentChatRepository.DataSource> {
    val eventHandler: EventHandler = ToAgentChatEventHandler(this)
    /**
     * Computed on first use and reused, so every request from this presenter carries the same tag.
     */
    val hashCodeLazy: Lazy<Int> = lazy { hashCode() }
    val viewModel = AgentChatInfo()
    var messages: List<ChatMessage> = emptyList()
    var scrollTask: LoadNewerAndOlderTask? = null

    override fun onStart() {
        eventHandler.unregister()
        // Marks the current bizId/convId conversation read on every start.
        markConversationAsReadChatInteractor.markRead(viewModel.bizId, viewModel.convId)
        cancelScrollTask()
    }

    override fun onResume() {
        eventHandler.unregisterUI()
        AppUtils.hideKeyboard(data.context)
    }

    override fun onStop() {
        eventHandler.register()
    }

    override fun onPause() {
        eventHandler.registerUI()
    }

    fun cancelScrollTask() {
        // Removes the pending runnable from the shared handler and forgets it. With no pending
        // task, only the field is cleared.
        scrollTask?.let { AppThreads.get().handler.removeCallbacks(it) }
        scrollTask = null
    }

    fun fetchMessages(fetchType: ChatFetchType) {
        // The request carries convId, the fetch type and this presenter's tag.
        getChatRoomInfoInteractor.post(
            GetChatRoomInfoInteractor.GetChatRoomInfoParam(
                viewModel.convId,
                fetchType,
                getHashCodeValue()
            )
        )
    }

    fun setLoadingVisible(isLoading: Boolean) {
        with(data.findViewById<ChatMessageListView>(R.id.chatListView)) {
            // Forwards the loading flag to the list controller with null and false for the other
            // arguments.
            controller.fetchLocalMessage(isLoading, null, false)
        }
    }

    /**
     * Requests newer and older messages around the furthest chat cursor position.
     */
    inner class LoadNewerAndOlderTask : Runnable {
        override fun run() {
            with(data) {
                // Takes the larger of the two cursor offsets: newer 40 and older 12 give 40, and
                // the NEWER_AND_OLDER sync starts from there.
                val newestCursor = max(findViewById<ChatMessageListView>(R.id.chatListView).chatCursor.newerOffset,
                    findViewById<ChatMessageListView>(R.id.chatListView).chatCursor.olderOffset)
                with(findViewById<ChatMessageListView>(R.id.chatListView)) {
                    controller.enqueueSync(ChatLoadType.NEWER_AND_OLDER, newestCursor, false)
                }
            }
        }
    }

    fun scrollToMessage(messageId: Long, alignment: PendingScroll.ScrollAlignment, animated: Boolean) {
        // Cancelled first so a deferred sync cannot run after the jump.
        cancelScrollTask()
        val listView = data.findViewById<ChatMessageListView>(R.id.chatListView)
        listView.controller.scrollToMessage(messageId, alignment, animated)
    }

    fun getHashCodeValue(): Int {
        return hashCodeLazy.value
    }

    override fun onMessageDataLoaded(dataSource: ToAgentChatRepository.DataSource) {
        messages = dataSource.messages
        val autoLoaded: Boolean = tryLoadOlderMessages()
        // Progress is shown only when no automatic search page was started.
        if (!autoLoaded) {
            data.showProgress()
        }
    }

    override fun onError(t: Throwable) {
    }

    /**
     * Returns true only when it has just posted a search for the next page. It returns false when
     * not in search mode, when there is no search info or no more results, while a search is
     * already running, or when no messages are loaded.
     */
    fun tryLoadOlderMessages(): Boolean {
        var autoLoaded = false
        val searchInfo = viewModel.searchInfo
        // Continue the search only while it has more results and its last match is not older than the last loaded message
        if (!viewModel.isSearchMode
            || searchInfo == null
            || !searchInfo.hasMore) {
        } else if (viewModel.isSearching) {
        } else if (messages.isNotEmpty()) {
            val lastMessage = messages.last()
            val matches = searchInfo.matchedMessageIds
            // E.g. with matches ending in 120 and the last loaded message at 118, 120 >= 118, so
            // the next page is requested from nextOffset.
            if (matches.isNotEmpty() && matches.last() >= lastMessage.messageId) {
                autoLoaded = true
                // Set before posting so another data load cannot start a second search.
                viewModel.isSearching = true
                data.hideProgress()
                searchInSpecificChatInteractor.search(viewModel.bizId, viewModel.convId,
                    searchInfo.keyword, searchInfo.nextOffset, getHashCodeValue())
            }
        }
        return autoLoaded
    }
}
