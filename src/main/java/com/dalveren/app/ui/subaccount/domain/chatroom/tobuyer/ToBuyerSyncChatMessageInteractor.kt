/*
 * Fetches a page of chat message ids for a buyer conversation and blocks until the follow-up
 * update is reported as processed. fetchMessages first gets a conversation name from
 * ConversationNameResolver. It then registers a one-slot queue under the request id in
 * RequestManager's pendingJobs and waits up to 15 seconds for a LoadResult. If that result has a
 * requestId, process waits up to 15 more seconds on a second queue. Every timeout, non-success
 * response or exception becomes SyncResult.Failure, and onResult posts nothing.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.processors.chat.ChatMsgIdProcessor.ChatMsgIdJob.LoadResult
import com.dalveren.app.network.request.chat.GetChatMsgIdRequest
import com.dalveren.app.network.util.ChatQueueListener
import com.dalveren.app.network.util.JobQueueListener
import com.dalveren.app.network.util.NetworkResult
import com.dalveren.app.ui.subaccount.data.store.ConversationNameResolver
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.ChatFetchType
import com.dalveren.app.util.EventBus
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

class ToBuyerSyncChatMessageInteractor(
    eventBus: EventBus,
    private val convExtIdStore: ConversationNameResolver
) : BaseInteractor2<RequestData, ToBuyerSyncChatMessageInteractor.SyncResult>(eventBus) {
    class SyncMessageParams(
        val lastMessageId: Long,
        val chatType: Int,
        val timestamp: Long,
        val type: ChatFetchType,
        val pageSize: Int
    ) : RequestData("SAToBuyerSyncChatMessageInteractor", "SAToBuyerSyncChatMessageInteractor", 0, false)

    sealed class SyncResult {
        data class Success(val messageIds: List<Long>) : SyncResult()
        object Failure : SyncResult()
    }

    override fun onResult(result: SyncResult) {
        // Do nothing
    }

    override fun process(data: RequestData): SyncResult {
        // The cast is outside both try blocks, so a RequestData of another type throws instead of
        // returning Failure.
        val params = data as SyncMessageParams
        val loadResult = try {
            val response = fetchMessages(params)
            if (response is NetworkResult.Success) {
                response.value
            } else {
                return SyncResult.Failure
            }
        } catch (e: Throwable) {
            Logger2.d(e)
            return SyncResult.Failure
        } ?: return SyncResult.Failure
        // wait for update processed
        try {
            val requestId = loadResult.requestId
            // A null or blank requestId means there is no update to wait for, so the ids are
            // returned at once.
            if (requestId.isNullOrBlank()) {
                return SyncResult.Success(loadResult.msgIds)
            } else {
                val futureQueue = ArrayBlockingQueue<NetworkResult<Any>>(1)
                RequestManager.getInstance().pendingJobs[requestId] = JobQueueListener(futureQueue)
                // poll returns null after 15 seconds with no delivery, which leads to Failure, so
                // one call can block for up to 30 seconds in total.
                val status: NetworkResult<Any>? = futureQueue.poll(15L, TimeUnit.SECONDS)
                return if (status is NetworkResult.Success<Any>) {
                    SyncResult.Success(loadResult.msgIds)
                } else {
                    SyncResult.Failure
                }
            }
        } catch (e: Throwable) {
            Logger2.d(e)
        }
        return SyncResult.Failure
    }

    @Throws(InterruptedException::class)
    fun fetchMessages(params: SyncMessageParams): NetworkResult<LoadResult>? {
        // The name is looked up from chatType and lastMessageId and passed to loadMsgsWith.
        // ToAgentSyncChatMessageInteractor passes null in that position.
        val usernameToChat = convExtIdStore.getConversationName(
            params.chatType,
            params.lastMessageId
        )
        val direction = when (params.type) {
            ChatFetchType.NEWER_AND_OLDER -> GetChatMsgIdRequest.Direction.NEWER_AND_OLDER
            ChatFetchType.NEWER_ONLY -> GetChatMsgIdRequest.Direction.NEWER_ONLY
            ChatFetchType.OLDER_ONLY -> GetChatMsgIdRequest.Direction.OLDER_ONLY
        }
        val request = GetChatMsgIdRequest()
        val result = ArrayBlockingQueue<NetworkResult<LoadResult>>(1)
        // The listener is registered before loadMsgsWith runs, so it already exists when the
        // request is issued.
        RequestManager.getInstance().pendingJobs[request.id.valueString] = ChatQueueListener(result)
        request.loadMsgsWith(
            params.chatType,
            params.lastMessageId,
            params.timestamp,
            direction,
            params.pageSize,
            usernameToChat,
            false
        )
        // An InterruptedException from this wait is declared on the method, and process catches it
        // and returns Failure.
        return result.poll(15L, TimeUnit.SECONDS)
    }
}
