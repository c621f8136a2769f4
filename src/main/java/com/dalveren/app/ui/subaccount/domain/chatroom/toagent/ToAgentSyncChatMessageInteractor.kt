/*
 * Fetches a page of chat message ids on the agent side and blocks until the follow-up update is
 * reported as processed. process casts its input to SyncMessageParams and calls fetchMessages.
 * fetchMessages puts a one-slot queue into RequestManager's pendingJobs under the new request's id
 * and waits up to 15 seconds for a LoadResult. If that result has a requestId, process registers a
 * second queue under it and waits up to 15 more seconds, so one call can block its thread for
 * about 30 seconds.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.toagent

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.processors.chat.ChatMsgIdProcessor.ChatMsgIdJob.LoadResult
import com.dalveren.app.network.request.chat.GetChatMsgIdRequest
import com.dalveren.app.network.util.ChatQueueListener
import com.dalveren.app.network.util.JobQueueListener
import com.dalveren.app.network.util.NetworkResult
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.ChatFetchType
import com.dalveren.app.util.EventBus
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

class ToAgentSyncChatMessageInteractor(
    eventBus: EventBus
) : BaseInteractor2<RequestData, ToAgentSyncChatMessageInteractor.SyncResult>(eventBus) {
    class SyncMessageParams(
        val lastMessageId: Long,
        val chatType: Int,
        val timestamp: Long,
        val type: ChatFetchType,
        val pageSize: Int
    ) : RequestData("SAToAgentSyncChatMessageInteractor", "SAToAgentSyncChatMessageInteractor", 0, false)

    /**
     * Failure carries no detail, so a timeout, a non-success response and an exception all look
     * the same to the caller.
     */
    sealed class SyncResult {
        data class Success(val messageIds: List<Long>) : SyncResult()
        object Failure : SyncResult()
    }

    /**
     * Nothing is posted to the event bus, so the outcome exists only as the value process returns.
     */
    override fun onResult(result: SyncResult) {
        // Do nothing
    }

    override fun process(data: RequestData): SyncResult {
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
                // poll returns null if nothing arrives within 15 seconds, and null is not a
                // Success, so that case ends as Failure.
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
        val direction = when (params.type) {
            ChatFetchType.NEWER_AND_OLDER -> GetChatMsgIdRequest.Direction.NEWER_AND_OLDER
            ChatFetchType.NEWER_ONLY -> GetChatMsgIdRequest.Direction.NEWER_ONLY
            ChatFetchType.OLDER_ONLY -> GetChatMsgIdRequest.Direction.OLDER_ONLY
        }
        val request = GetChatMsgIdRequest()
        val result = ArrayBlockingQueue<NetworkResult<LoadResult>>(1)
        // The listener is registered before loadMsgsWith runs, so it is already in place when the
        // request is issued, and the queue holds at most one result.
        RequestManager.getInstance().pendingJobs[request.id.valueString] = ChatQueueListener(result)
        request.loadMsgsWith(
            params.chatType,
            params.lastMessageId,
            params.timestamp,
            direction,
            params.pageSize,
            null,
            false
        )
        // Returns null after 15 seconds with no result, and process treats that null as Failure.
        return result.poll(15L, TimeUnit.SECONDS)
    }
}
