package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.processors.chat.ChatMsgIdProcessor
import com.dalveren.app.network.request.chat.GetChatMsgIdRequest
import com.dalveren.app.network.request.chat.GetChatMsgRequest
import com.dalveren.app.util.EventBus
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

class CheckMessageJumpInteractor(
    eventBus: EventBus,
    private val chatStore: ChatMessageStore
) : BaseInteractor2<RequestData, Any>(eventBus) {

    /**
     * isRemoteCheck is false only after the id request succeeded. Local lookups and the
     * timeout fallback set it to true.
     */
    class CheckMessageJumpResult(
        val shouldJump: Boolean,
        val messageId: Long,
        val isRemoteCheck: Boolean,
        val isExpired: Boolean,
        val presenterId: Long
    )

    data class Data(
        val messageId: Long,
        val toUserId: Long,
        val presenterId: Long
    ) : RequestData(
        "CheckMessageJumpInteractor",
        "CheckMessageJumpInteractor",
        0,
        false
    )

    override fun onResult(result: Any) {
        val event = eventBus.events().messageJumpChecked
        event.data = result as CheckMessageJumpResult
        event.fire()
    }

    override fun process(requestData: RequestData): Any {
        return (requestData as Data).run {
            val localMessage = chatStore.getMessageById(messageId)
            if (localMessage != null) {
                val isDeleted = localMessage.isDeleted
                // Found locally: jump unless it is deleted, and a deleted message is reported as
                // expired.
                return@run CheckMessageJumpResult(
                    !isDeleted,
                    messageId,
                    true,
                    isDeleted,
                    presenterId
                )
            } else {
                // Ask the server for the message ids around the target message and wait for the reply
                val msgIdRequest = GetChatMsgIdRequest()
                // Capacity 1 holds the single expected reply. offer never blocks the callback, and
                // any further reply is dropped.
                val msgIdQueue = ArrayBlockingQueue<Any>(1)
                // The callback is registered before send, so a reply that arrives quickly is not
                // missed.
                RequestManager.getInstance().callbacks[msgIdRequest.id.valueString] =
                    { result: Any -> msgIdQueue.offer(result) }
                // 20 ids on both sides of the message in the chat with toUserId; registers and sends.
                msgIdRequest.loadMsgsByUserId(toUserId, messageId, GetChatMsgIdRequest.Direction.NEWER_AND_OLDER, 20)
                // Waits at most 3 seconds. A timeout, or a reply that is not a Success, gives null
                // and leads to no jump.
                val jobResult = msgIdQueue.poll(3000L, TimeUnit.MILLISECONDS) as? ChatMsgIdProcessor.Result.Success

                return@run if (jobResult != null) {
                    // Fetch the message itself to find out whether it is still available
                    val msgRequest = GetChatMsgRequest()
                    val msgQueue = ArrayBlockingQueue<Boolean>(1)
                    RequestManager.getInstance().callbacks[msgRequest.id.valueString] =
                        { success: Boolean -> msgQueue.offer(success) }
                    // Registers and sends the request for the one message.
                    msgRequest.loadMsgsByIds(listOf(messageId))
                    // Like the first wait, this waits at most 3 seconds. A timeout or an interrupt
                    // falls back to false.
                    val loaded = runCatching { msgQueue.poll(3000L, TimeUnit.MILLISECONDS) ?: false }.getOrDefault(false)

                    // Counts as failed only if the fetch reported success and the message is still
                    // absent or deleted. A failed fetch is not treated as expired.
                    val isFailed = if (loaded) {
                        val message = chatStore.getMessageById(messageId)
                        message == null || message.isDeleted
                    } else {
                        false
                    }
                    // Jumping requires the id to be among the returned ids and the message not to
                    // have failed.
                    CheckMessageJumpResult(
                        jobResult.msgIds.contains(messageId) && !isFailed,
                        messageId,
                        false,
                        isFailed,
                        presenterId
                    )
                } else {
                    CheckMessageJumpResult(
                        false,
                        messageId,
                        true,
                        false,
                        presenterId
                    )
                }
            }
        }
    }
}
