/*
 * Resends a stored image chat message by its request id through ChatMessageResender and reports
 * the outcome as a message event. The event is messageQueued when the resender queues the message,
 * and imageSendFailed in every other case.
 */
package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.domain.interactor.base.BaseInteractor.Job
import com.dalveren.app.domain.interactor.chat.helper.ChatMessageResender
import com.dalveren.app.util.EventBus

class UploadAndSendImageMessageInteractor(
    eventBus: EventBus,
    private val uploadAndSendImageHelper: ChatMessageResender,
) : BaseInteractor<BaseInteractor.Job>(eventBus) {

    override fun doWork(data: Job?) {
        val params = (data as UploadAndSendImageMessageParams?)
        // Missing params are reported as a send failure rather than throwing.
        if (params == null) {
            MessageEventHub.get().imageSendFailed.post()
            return
        }
        when (uploadAndSendImageHelper.resendChatMessage(params.msgReqId)) {
            ChatMessageResender.ResendResult.Queued -> {
                MessageEventHub.get().messageQueued.post()
            }
            else -> {
                MessageEventHub.get().imageSendFailed.post()
            }
        }
    }

    data class UploadAndSendImageMessageParams(val msgReqId: String) :
            Job("UploadAndSendImageMessageInteractor", "use_case", 0, false) {
        /**
         * Only msgReqId appears in the string form.
         */
        override fun toString(): String = "Data(msgReqId=$msgReqId)"
    }
}
