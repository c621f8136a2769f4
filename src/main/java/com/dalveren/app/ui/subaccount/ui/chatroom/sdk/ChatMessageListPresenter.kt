/*
 * Keeps a chat message list in step with a message data source, reading stored messages for the
 * current cursor and running remote sync requests one at a time from a queue. The load-more
 * controller's edge callbacks grow an offset in syncIds and ask for a local read plus a one-way
 * sync, while scrollToMessage resets the cursor, queue and list and starts a two-way sync around a
 * message. Each accepted sync response updates the newer or older cursor and then triggers a new
 * local read, so the view is fed from dataSource.getMessages, not from sync responses. Coroutines
 * start on the main dispatcher under a SupervisorJob, and data source calls move to single-thread
 * executors unless dispatchers are injected.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk

import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.ChatDataSource
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.ChatFetchType
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.CursorState
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.MessageDataSource
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.SyncMessageResult
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.viewmodel.IChatMessage
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.ChatListener
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.ChatRoomListener
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.OnLoadMoreMessageListener
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.OnSyncMessageListener
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.recyclerview.LoadMoreController
import java.util.LinkedList
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Registered as the load-more listener so scroll edges drive paging; view and dataSource are
 * lateinit and must be assigned before any callback, fetch or sync runs.
 */
class ChatMessageListPresenter : CoroutineScope, LoadMoreController.LoadMoreListener {

    lateinit var view: ChatMessageListView
    /**
     * When null, DEFAULT_LOCAL_DISPATCHER is used; syncDispatcher falls back to
     * DEFAULT_SYNC_DISPATCHER the same way.
     */
    var localDispatcher: CoroutineDispatcher? = null
    var syncDispatcher: CoroutineDispatcher? = null
    lateinit var dataSource: MessageDataSource<IChatMessage>
    /**
     * Set while a sync chain walks pendingRequests; enqueueSync starts syncNextRequest only when
     * it is false, so one chain runs at a time.
     */
    private var syncInProgress = false

    var listener: ChatRoomListener<ChatDataSource<*>>? = null
    var syncListener: OnSyncMessageListener<SyncMessageResult>? = null
    var messageListener: ChatListener<IChatMessage>? = null
    var presenterListener: OnLoadMoreMessageListener? = null

    /**
     * A SupervisorJob keeps one failed coroutine from cancelling the others; once it is cancelled,
     * the isActive checks in the launched blocks return early.
     */
    internal var scopeJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = scopeJob + Dispatchers.Main

    // props to show list
    internal var syncIds: ChatCursor = ChatCursor(-1L)
    /**
     * pendingRequests: queue of sync requests, processed one at a time. A request is removed once it is handled
     */
    private val pendingRequests = LinkedList<SyncRequestParams>()
    /**
     * Last list read from the data source; applyMessages compares its size with new results, and
     * scrollToMessage searches it for the target id.
     */
    internal var messages: List<IChatMessage> = emptyList()

    // end props to show list

    override fun onBottomReached() {
        // fetch local and sync newer messages
        if (!syncIds.isNewerEnd()) {
            if (!syncIds.isNewerEnd()) {
                syncIds.newerOffset += 20
            }
            // Passing isInitialFetchFromPending = true lets applyMessages stop the bottom spinner
            // and makes the result submit at once, keeping the scroll position.
            fetchLocalMessage(true, ChatFetchType.NEWER_ONLY, isInitialFetchFromPending = true)
            // The local read runs even when the remote newer cursor has ended; only the remote
            // request is skipped.
            if (syncIds.newerCursor !is CursorState.EndOfMessages) {
                enqueueSync(ChatFetchType.NEWER_ONLY, 20, isLoadMore = true)
            }
        } else {
            // Already at the newer end, so only the spinner is cleared.
            view.resetLoadingNewer()
        }
        presenterListener?.onBottomReached()
    }

    /**
     * Mirror of onBottomReached for the older direction, using olderOffset, olderCursor and the
     * top spinner.
     */
    override fun onTopReached() {
        // fetch local and sync older messages
        if (!syncIds.isOlderEnd()) {
            if (!syncIds.isOlderEnd()) {
                syncIds.olderOffset += 20
            }
            fetchLocalMessage(true, ChatFetchType.OLDER_ONLY, isInitialFetchFromPending = true)
            if (syncIds.olderCursor !is CursorState.EndOfMessages) {
                enqueueSync(ChatFetchType.OLDER_ONLY, 20, isLoadMore = true)
            }
        } else {
            view.resetLoadingOlder()
        }
        presenterListener?.onTopReached()
    }

    /**
     * Single shared task, so repeated debounced reloads reuse one Runnable that removeCallbacks
     * can find.
     */
    private val reloadTask = ReloadMessagesTask()
    inner class ReloadMessagesTask : Runnable {
        var isPosted = false
        override fun run() {
            // Submits messages as they are when it runs, not when posted, so several fetches
            // inside the 300 ms window end in one submit of the newest list.
            view.submitMessages(messages, keepPosition = false)
            isPosted = false // Mark the task as completed
        }
    }
    /**
     * Clearing the flag lets the next fetch post again after the callback is removed.
     */
    fun cancelReload() {
        reloadTask.isPosted = false
        view.removeCallbacks(reloadTask)
    }

    /**
     * Pairs a result with the conversationId read when the read ran, so a result for a replaced
     * cursor can be dropped.
     */
    data class DoGetMessageResult(
        val messageId: Long,
        val result: ChatDataSource<IChatMessage>
    )

    data class SyncRequestParams(
        val type: ChatFetchType,
        val limit: Int,
        val isLoadMore: Boolean
    )

    fun fetchLocalMessage(forceRefresh: Boolean, forType: ChatFetchType?, isInitialFetchFromPending: Boolean) {
        launch {
            if (!isActive) {
                return@launch
            }
            // -1 is the initial cursor value, meaning no conversation has been set; enqueueSync
            // bails on it too.
            if (syncIds.conversationId == -1L) {
                return@launch
            }
            val messageResult = try {
                val dispatcher = localDispatcher ?: DEFAULT_LOCAL_DISPATCHER.value
                withContext(dispatcher) {
                    return@withContext DoGetMessageResult(
                        syncIds.conversationId,
                        dataSource.getMessages(forceRefresh)
                    )
                }
            } catch (e: Throwable) {
                if (!isActive) {
                    return@launch
                }
                // On failure the shown list stays; applyMessages gets the current list, so the
                // spinner stops only if no request of that type is still queued.
                listener?.onError(e)
                applyMessages(forType, isInitialFetchFromPending, messages)
                return@launch
            }
            if (!isActive) {
                return@launch
            }
            // scrollToMessage may have replaced syncIds during the read; a result for another
            // conversationId is discarded.
            if (syncIds.conversationId != messageResult.messageId) {
                return@launch
            }

            syncIds.hasMoreNewerLocal = messageResult.result.hasMoreNewer
            syncIds.hasMoreOlderLocal = messageResult.result.hasMoreOlder
            Logger.debug(
                "ChatSyncMessageIds - hasMoreNewerLocalMessage = ${syncIds.hasMoreNewerLocal} - hasMoreOlderLocalMessage = ${syncIds.hasMoreOlderLocal}"
            )

            listener?.onMessageDataLoaded(messageResult.result)
            // Load-more is switched off once syncIds reports the end for that side, after the
            // local flags above are updated.
            if (syncIds.isNewerEnd()) {
                view.setLoadNewerMessageEnabled(false)
            }
            if (syncIds.isOlderEnd()) {
                view.setLoadOlderMessageEnabled(false)
            }
            val newMessages = messageResult.result.messages
            // Runs before messages is reassigned so applyMessages compares the new size with the
            // previous one.
            applyMessages(forType, isInitialFetchFromPending, newMessages)
            val currentMessageSize = messages.size
            messages = newMessages

            // Submits at once for an empty list, a two-way load or a load-more; other results are
            // debounced by 300 ms. For example, two background syncs finishing 100 ms apart post
            // one reload, which then submits the second list.
            if (currentMessageSize == 0 || forType == ChatFetchType.NEWER_AND_OLDER || isInitialFetchFromPending) {
                view.submitMessages(newMessages, isInitialFetchFromPending)
            } else {
                // reduce reload messages
                if (!reloadTask.isPosted) {
                    reloadTask.isPosted = true
                    view.postDelayed(reloadTask, 300)
                }
            }
        }
    }

    /**
     * Stops the loading indicator of a load-more request once its result changed the list
     * or no request of that type is pending anymore.
     */
    fun applyMessages(
        forType: ChatFetchType?,
        isInitialFetchFromPending: Boolean,
        newMessages: List<IChatMessage>
    ) {
        // Only load-more results can stop a spinner here.
        if (isInitialFetchFromPending) {
            // Example: 40 shown and 60 returned changes the size, so the spinner stops; with 40
            // returned it stops only when no request of that type is queued.
            val isList = newMessages.size != messages.size
            if (forType == ChatFetchType.NEWER_ONLY && view.chatHelper.bottomLoading) {
                val hasNewer = pendingRequests.any { it.type == ChatFetchType.NEWER_ONLY }
                if (isList || !hasNewer) {
                    view.resetLoadingNewer()
                }
            } else if (forType == ChatFetchType.OLDER_ONLY && view.chatHelper.topLoading) {
                val hasNewer = pendingRequests.any { it.type == ChatFetchType.OLDER_ONLY }
                if (isList || !hasNewer) {
                    view.resetLoadingOlder()
                }
            }
        }
    }

    /**
     * Scrolls to the message if it is already shown, otherwise reloads the list around it.
     */
    fun scrollToMessage(
        messageId: Long,
        scrollAlignment: PendingScroll.ScrollAlignment,
        smoothScroll: Boolean
    ): Boolean {
        // Id 0 is never matched here; it always takes the reload path below.
        if (messageId != 0L && messages.any { it.chatMessageId == messageId }) {
            // refresh view
            view.submitMessages(messages, keepPosition = false)
            view.scrollToMessageId(messageId, scrollAlignment, smoothScroll)
            // false means it scrolled in place; true means a reload was started.
            return false
        }
        // Ids of 0 or below are skipped when picking the reference id.
        val firstLocalId = messages.firstOrNull { it.chatMessageId > 0L }?.chatMessageId ?: -1L
        // Example: with first positive id 500, a target of 800 or 0 gives TOP, 300 gives BOTTOM;
        // with no positive ids the mode is NONE.
        val scrollType = if (firstLocalId > 0) {
            if (messageId > firstLocalId || messageId == 0L) {
                PendingScroll.ScrollMode.TOP
            } else {
                PendingScroll.ScrollMode.BOTTOM
            }
        } else {
            PendingScroll.ScrollMode.NONE
        }
        // A new cursor plus an empty queue and list means the next local result submits at once,
        // since its previous size is 0.
        syncIds = ChatCursor(messageId)
        pendingRequests.clear()
        this.messages = ArrayList()
        // Loading newer is enabled only for a specific message, not for id 0.
        view.setLoadNewerMessageEnabled(messageId != 0L)
        view.setLoadOlderMessageEnabled(true)
        val viewHelper = view.chatHelper
        viewHelper.bottomLoading = false
        viewHelper.topLoading = false
        viewHelper.hideAll(viewHelper.topLoadMoreViews)
        viewHelper.hideAll(viewHelper.bottomLoadMoreViews)
        // Stops a posted reload from submitting over the reset list.
        cancelReload()
        // The sync is queued before the local read; the read passes forType null and
        // isInitialFetchFromPending false, so it submits with keepPosition false.
        enqueueSync(ChatFetchType.NEWER_AND_OLDER, 20, isLoadMore = false)
        fetchLocalMessage(true, forType = null, isInitialFetchFromPending = false)
        view.setPendingScrollType(
            PendingScroll.MessageScroll(
                messageId,
                smoothScroll,
                scrollType,
                scrollAlignment
            )
        )
        return true
    }

    /**
     * Requests are ignored until a conversation is set; otherwise they are queued and a chain
     * starts if none is running.
     */
    fun enqueueSync(type: ChatFetchType, limit: Int, isLoadMore: Boolean) {
        if (syncIds.conversationId == -1L) {
            return
        }
        pendingRequests.add(SyncRequestParams(type, limit, isLoadMore))
        if (!syncInProgress) {
            syncInProgress = true
            syncNextRequest()
        }
    }

    /**
     * Uses peek, not poll: the request stays at the head until its result or error is handled.
     */
    fun syncNextRequest() {
        val request = pendingRequests.peek() ?: run {
            syncInProgress = false // Reset the flag when the queue is empty
            return
        }

        val syncType = request.type
        val syncLimit = request.limit
        // A one-way sync starts from that side's cursor id, or 0 when the cursor is not
        // HasMoreMessage; a two-way sync starts from conversationId.
        val syncId = when (syncType) {
            ChatFetchType.NEWER_ONLY -> {
                (syncIds.newerCursor as? CursorState.HasMoreMessage)?.cursorMessageId ?: 0L
            }

            ChatFetchType.OLDER_ONLY -> {
                (syncIds.olderCursor as? CursorState.HasMoreMessage)?.cursorMessageId ?: 0L
            }

            ChatFetchType.NEWER_AND_OLDER -> syncIds.conversationId
        }
        // A two-way request for conversation 0 is sent as OLDER_ONLY.
        val realSyncType = if (syncType == ChatFetchType.NEWER_AND_OLDER &&
            syncIds.conversationId == 0L
        ) {
            ChatFetchType.OLDER_ONLY
        } else {
            syncType
        }
        launch {
            if (!isActive) {
                return@launch
            }
            // call sync here
            val syncResponse = try {
                val dispatcher = syncDispatcher ?: DEFAULT_SYNC_DISPATCHER.value
                withContext(dispatcher) {
                    // sync here
                    return@withContext dataSource.onSync(
                        syncId,
                        realSyncType,
                        syncLimit
                    )
                }
            } catch (e: Throwable) {
                if (!isActive) {
                    return@launch
                }
                // When canSync rejects it, the request is dropped by identity and the queue
                // continues.
                if (!syncIds.canSync(syncId, realSyncType)) {
                    pendingRequests.removeAll { it === request }
                    syncNextRequest()
                    return@launch
                }
                // The chain stops here; the next enqueueSync restarts it from the head of the
                // queue.
                syncInProgress = false
                // network connected
                if (AppUtils.isNetworkConnected(view.context)) {
                    pendingRequests.remove(request)
                } else if (request.isLoadMore) {
                    if (realSyncType == ChatFetchType.NEWER_ONLY) view.resetLoadingNewer() else view.resetLoadingOlder()
                }
                syncListener?.onSyncError(e)
                // The current list is passed, so the size never changes and only the queue check
                // can stop a spinner.
                applyMessages(realSyncType, request.isLoadMore, messages)
                return@launch
            }

            if (!isActive) {
                return@launch
            }

            // handle sync response
            val messageIds = syncResponse.messageIds
            // Cursors from the response are used first; the code below derives one only when a
            // cursor is null.
            val newerCursor = syncResponse.newerCursor
            val olderCursor = syncResponse.olderCursor
            var success = false
            if (syncIds.canSync(syncId, realSyncType)) {
                when (realSyncType) {
                    ChatFetchType.NEWER_ONLY -> {
                        // Example with limit 20: 12 ids returned gives EndOfMessages, 20 ids gives
                        // HasMoreMessage at the last id.
                        syncIds.newerCursor = newerCursor
                            ?: if (messageIds.size < syncLimit) {
                                CursorState.EndOfMessages
                            } else {
                                CursorState.HasMoreMessage(
                                    cursorMessageId = messageIds.lastOrNull() ?: messageIds.first()
                                )
                            }
                    }

                    ChatFetchType.OLDER_ONLY -> {
                        // Older paging keeps the first returned id as its cursor.
                        syncIds.olderCursor = olderCursor
                            ?: if (messageIds.size < syncLimit) {
                                CursorState.EndOfMessages
                            } else {
                                CursorState.HasMoreMessage(
                                    cursorMessageId = messageIds.firstOrNull() ?: messageIds.first()
                                )
                            }
                    }

                    ChatFetchType.NEWER_AND_OLDER -> {
                        if (syncId == 0L) { // fetch latest
                            syncIds.newerCursor = newerCursor ?: CursorState.EndOfMessages
                            syncIds.olderCursor = olderCursor
                                ?: if ((messageIds.firstOrNull() ?: syncId) >= syncId) {
                                    CursorState.EndOfMessages
                                } else {
                                    CursorState.HasMoreMessage(
                                        cursorMessageId = (messageIds.firstOrNull() ?: syncId)
                                    )
                                }
                        } else {
                            // Example around syncId 500: ids 480 to 520 give a newer cursor of 520
                            // and an older one of 480; ids 500 to 510 end the older side because
                            // 500 >= 500; an empty list ends both sides.
                            syncIds.newerCursor = newerCursor
                                ?: if ((messageIds.lastOrNull() ?: syncId) <= syncId) {
                                    CursorState.EndOfMessages
                                } else {
                                    CursorState.HasMoreMessage(
                                        cursorMessageId = messageIds.lastOrNull() ?: syncId
                                    )
                                }
                            syncIds.olderCursor = olderCursor
                                ?: if ((messageIds.firstOrNull() ?: syncId) >= syncId) {
                                    CursorState.EndOfMessages
                                } else {
                                    CursorState.HasMoreMessage(
                                        cursorMessageId = (messageIds.firstOrNull() ?: syncId)
                                    )
                                }
                        }
                    }
                }
                success = true
                Logger.debug(
                    "ChatSyncMessageIds - olderMessageSyncInfo = ${syncIds.olderCursor} " +
                        "- newerMessageSyncInfo = ${syncIds.newerCursor}"
                )
            }
            // Removal is by identity, so an equal request queued later stays; the next sync starts
            // before the local read below.
            pendingRequests.removeAll { it === request }
            syncNextRequest()

            if (success) {
                syncListener?.onSyncSuccess(syncResponse)
                // The load-more flag becomes isInitialFetchFromPending, so background one-way
                // syncs get the debounced submit.
                fetchLocalMessage(forceRefresh = true, forType = realSyncType, request.isLoadMore)
            }
        }
    }

    /**
     * Each lazy builds one single-thread executor on first use, shared by every presenter that has
     * no injected dispatcher; keeping two lets local reads run while a sync call is busy.
     */
    companion object {
        @JvmField
        val DEFAULT_LOCAL_DISPATCHER = lazy<ExecutorCoroutineDispatcher> {
            Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        }

        @JvmField
        val DEFAULT_SYNC_DISPATCHER = lazy<ExecutorCoroutineDispatcher> {
            Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        }
    }
}
