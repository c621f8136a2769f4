package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventDispatcher
import com.dalveren.app.domain.interactor.base.BaseCallbackInteractor
import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.processors.chat.ChatMsgIdProcessor
import com.dalveren.app.network.request.chat.GetChatMsgIdRequest
import com.dalveren.app.network.util.ChatQueueListener
import com.dalveren.app.network.util.JobQueueListener
import com.dalveren.app.network.util.NetworkResult
import com.dalveren.app.util.EventBus
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Brings one conversation's latest messages up to date: asks the server for the newest message ids
 * (cursor 0, older only), lets ChatMsgIdProcessor fetch and store the bodies missing locally, and
 * waits for both replies. When they arrive it posts SYNC_CHAT_MESSAGE_UPDATE_SUCCESS on the network
 * bus with the conversation id as data.
 */
class SyncChatMessageUpdateInteractor(
    eventBus: EventBus
) : BaseCallbackInteractor<SyncChatMessageUpdateInteractor.Params2, Long>(eventBus) {

    override fun onResult(result: Long) {
        EventDispatcher.post("SYNC_CHAT_MESSAGE_UPDATE_SUCCESS", BusEvent(result), EventDispatcher.BusType.NETWORK_BUS)
    }

    @Throws(InterruptedException::class)
    public override fun process(data: Params2, callback: BaseCallbackInteractor.ResultCallback<Long>) {
        val request = GetChatMsgIdRequest()
        val queue: BlockingQueue<NetworkResult<ChatMsgIdProcessor.ChatMsgIdJob.LoadResult>> = ArrayBlockingQueue(1)
        // Registered before the request is sent, so an early reply still finds it.
        RequestManager.getInstance().pendingJobs[request.id.valueString] = ChatQueueListener(queue)
        request.loadMsgsWith(data.bizId, data.conversationId, 0L, GetChatMsgIdRequest.Direction.OLDER_ONLY, PAGE_SIZE, null, false)
        val idResult = queue.poll(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        if (idResult !is NetworkResult.Success) {
            return
        }
        // ChatQueueListener hands on the job's result, which is null when none was set.
        val loadResult: ChatMsgIdProcessor.ChatMsgIdJob.LoadResult = idResult.value ?: return
        // Without a follow-up request id every message is already stored.
        val msgRequestId = loadResult.requestId
        if (!msgRequestId.isNullOrBlank()) {
            val msgQueue = ArrayBlockingQueue<NetworkResult<Any>>(1)
            RequestManager.getInstance().pendingJobs[msgRequestId] = JobQueueListener(msgQueue)
            if (msgQueue.poll(TIMEOUT_SECONDS, TimeUnit.SECONDS) !is NetworkResult.Success) {
                return
            }
        }
        callback.deliver(data.conversationId)
    }

    class Params2(val bizId: Int, val conversationId: Long) :
        BaseCallbackInteractor.RequestData("SyncChatMessageUpdateInteractor$conversationId", "SyncChatMessageUpdateInteractor", 0, false)

    companion object {
        private const val PAGE_SIZE = 20
        private const val TIMEOUT_SECONDS = 15L
    }
}
