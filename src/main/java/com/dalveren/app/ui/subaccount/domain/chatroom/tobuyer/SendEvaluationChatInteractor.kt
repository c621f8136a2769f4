/*
 * Sends an intention message and waits for the server's answer on the calling thread. process
 * resolves the conversation name for the chat type and shop and builds the message through
 * BuyerSendMessageHelper with MarkMessageSendFailed. It wraps the message in a ChatMessageRequest
 * and registers a one-slot queue listener under the task id before sending. It then blocks for up
 * to 30 seconds. The outcome, success or failure with an error code, is posted unchanged by
 * onResult on the sendEvaluationChatResult event.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.network.request.chat.ChatMessageRequest
import com.dalveren.app.network.util.JobQueueListener
import com.dalveren.app.network.util.NetworkResult
import com.dalveren.app.manager.RequestManager
import com.dalveren.app.ui.subaccount.data.store.ConversationNameResolver
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.BuyerSendMessageHelper
import com.dalveren.app.util.EventBus
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

class SendEvaluationChatInteractor(
    eventBus: EventBus,
    private val sendMessageHelper: BuyerSendMessageHelper,
    private val convExtIdStore: ConversationNameResolver
) : BaseInteractor2<BaseInteractor2.RequestData, Any>(eventBus) {
    override fun process(requestData: RequestData): Any {
        requestData as SendEvaluationChatRequest
        // A null conversation name ends with failure code -1 before any message is built or sent.
        val convExtId =
            convExtIdStore.getConversationName(requestData.chatType, requestData.shopId)
        return if (convExtId != null) {
            val subaccountBizMessage = sendMessageHelper.createIntentionMessage(
                requestData.chatType,
                requestData.shopId,
                requestData.intention,
                requestData.messageType,
                null,
                false,
                MarkMessageSendFailed
            )
            try {
                val task = ChatMessageRequest()
                task.subaccountBizMessage = subaccountBizMessage
                task.convExtId = convExtId
                task.register()
                // The listener is registered before sending so that a quick answer is kept.
                val queue = ArrayBlockingQueue<NetworkResult<Any>>(1)
                // The listener is keyed by the task id's string form, so only the answer for this
                // task is delivered into the queue.
                RequestManager.getInstance().pendingJobs[task.id.valueString] = JobQueueListener(queue)
                task.send()

                // poll returns null on timeout. Null is neither Success nor Failure, so a timeout
                // falls into the failure branch with code -1.
                val response = queue.poll(30L, TimeUnit.SECONDS)
                if (response is NetworkResult.Success) {
                    SendEvaluationChatResult.SendEvaluationChatSuccess(
                        presenterId = requestData.presenterId
                    )
                } else {
                    SendEvaluationChatResult.SendEvaluationChatFailure(
                        presenterId = requestData.presenterId,
                        errorCode = (response as? NetworkResult.Failure)?.response?.errorCode ?: -1
                    )
                }
            } catch (throwable: Throwable) {
                com.ixtefen.android.appkit.logging.Logger2.d(throwable)
                SendEvaluationChatResult.SendEvaluationChatFailure(
                    presenterId = requestData.presenterId,
                    errorCode = -1
                )
            }
        } else {
            SendEvaluationChatResult.SendEvaluationChatFailure(
                presenterId = requestData.presenterId,
                errorCode = -1
            )
        }
    }

    // Blocks until the response for the request arrives or 30 seconds have passed.
    private fun getResponseFor(requestId: String): NetworkResult<Any>? {
        val queue = ArrayBlockingQueue<NetworkResult<Any>>(1)
        RequestManager.getInstance().pendingJobs[requestId] = JobQueueListener(queue)
        return queue.poll(30L, TimeUnit.SECONDS)
    }

    override fun onResult(result: Any) {
        result as SendEvaluationChatResult
        eventBus.events().sendEvaluationChatResult.apply {
            data = result
        }.send()
    }

    /**
     * The second RequestData argument is TO_BUYER_SEND_MESSAGE_SERIAL when chatType is 2 and
     * TO_AGENT_SEND_MESSAGE_SERIAL for any other value.
     */
    class SendEvaluationChatRequest(
        val chatType: Int,
        val shopId: Long,
        val intention: ChatIntention,
        val messageType: Int,
        val presenterId: Int
    ) : RequestData(
        TAG,
        if (chatType == 2) "TO_BUYER_SEND_MESSAGE_SERIAL" else "TO_AGENT_SEND_MESSAGE_SERIAL",
        0,
        false
    )

    sealed class SendEvaluationChatResult(
        val presenterId: Int
    ) {
        class SendEvaluationChatSuccess(presenterId: Int) :
            SendEvaluationChatResult(presenterId)

        /**
         * errorCode is the server's code when one arrived, otherwise -1 for every local failure.
         */
        class SendEvaluationChatFailure(
            presenterId: Int,
            val errorCode: Int
        ) : SendEvaluationChatResult(presenterId)
    }

    companion object {
        private const val TAG = "SAToBuyerSendEvaluationChatInteractor"
    }
}
