/*
 * Blocks the calling thread to ask the backend for message ids newer than a conversation's badge
 * position. It then looks those ids up locally to find the latest received message. Two waits are
 * chained through RequestManager's pending-job map. A ChatQueueListener receives the id list, and
 * if that result carries its own request id, a JobQueueListener waits for that job before the
 * lookup. Each wait lasts at most 5 seconds, and any unmet precondition, timeout or non-success
 * result yields 0.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.helper

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.processors.chat.ChatMsgIdProcessor
import com.dalveren.app.network.request.chat.GetChatMsgIdRequest
import com.dalveren.app.network.util.ChatQueueListener
import com.dalveren.app.network.util.JobQueueListener
import com.dalveren.app.network.util.NetworkResult
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.ui.subaccount.data.store.ChatMessageRouter
import com.dalveren.app.ui.subaccount.data.store.UnreadConvStore
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.math.max

class MessageFetchHelper(
    private val messageStore: ChatMessageRouter,
    private val chatBadgeStore: UnreadConvStore
) {

    /**
     * Query msg id from BE
     * @param bizId: business type of the conversation
     * @param convId: conversation uid
     * @param requestId: protobuf request id
     * @return id of the latest received message among the fetched ids, or 0
     */
    @Throws(InterruptedException::class)
    fun fetchNewerMessageId(bizId: Int, convId: Long, requestId: String?): Long {
        val unreadCount = chatBadgeStore.getConvUnreadCount(convId, bizId)
        // A conversation with no unread messages is never fetched.
        if (unreadCount == 0) return 0

        // bizId 2 reads the type-2 badge map. Every other bizId, not only 3, reads the type-3 map.
        val issueIds = if (bizId == 2) chatBadgeStore.badgesOfType2 else chatBadgeStore.badgesOfType3
        val prevBadge = issueIds.badgeMap.get(convId)
        // The start id is the larger of the badge's unreadCount and pendingCount. For example, 0
        // and 57 give 57, and a missing badge gives 0, which returns below.
        val prevId = max(prevBadge?.unreadCount ?: 0L, prevBadge?.pendingCount ?: 0L)

        if (prevId <= 0L) return 0
        val context = ShopeeApplication.get().applicationContext
        if (!AppUtils.isNetworkConnected(context)) {
            return 0
        }

        val direction = GetChatMsgIdRequest.Direction.NEWER_ONLY
        val numMessages = 20
        val request = GetChatMsgIdRequest()
        val queue: BlockingQueue<NetworkResult<ChatMsgIdProcessor.ChatMsgIdJob.LoadResult>> = ArrayBlockingQueue(1)
        // The listener is registered under the request's id before the request is sent, so the
        // reply has a queue waiting for it.
        RequestManager.getInstance().pendingJobs.put(request.id.valueString, ChatQueueListener(queue))
        // Asks for up to 20 ids newer than prevId.
        request.loadMsgsWith(bizId, convId, prevId, direction, numMessages, requestId, false)
        // poll returns null after 5000 ms, which fails the Success check and ends with 0. An
        // interrupt surfaces as InterruptedException to the caller.
        val networkResult = queue.poll(5000L, TimeUnit.MILLISECONDS)
        if (networkResult is NetworkResult.Success<ChatMsgIdProcessor.ChatMsgIdJob.LoadResult>) {
            val result = networkResult.value
            if (result != null) {
                val msgRequestId = result.requestId
                // A null or blank follow-up id skips the second wait, and the ids are matched
                // against the store directly.
                if (msgRequestId.isNullOrBlank()) {
                    return findLastMessageId(bizId, result.msgIds)
                }
                val msgQueue: ArrayBlockingQueue<NetworkResult<Any>> = ArrayBlockingQueue(1)
                RequestManager.getInstance().pendingJobs.put(msgRequestId, JobQueueListener(msgQueue))
                // Only a Success result from this second wait leads to the lookup. A timeout or
                // failure falls through to 0.
                val jobResult = msgQueue.poll(5000L, TimeUnit.MILLISECONDS)
                if (jobResult is NetworkResult.Success<*>) {
                    return findLastMessageId(bizId, result.msgIds)
                }
            }
        }

        return 0
    }

    /**
     * Loads the stored messages for the ids and returns the messageId of the last one flagged
     * isReceiver, in the order getMessagesByIds returns them. No match, or no stored messages,
     * gives 0.
     */
    private fun findLastMessageId(bizId: Int, msgIds: List<Long>): Long {
        val messages = messageStore.getMessagesByIds(bizId, msgIds)
        return messages.lastOrNull {
            it.isReceiver
        }?.messageId ?: 0
    }
}
