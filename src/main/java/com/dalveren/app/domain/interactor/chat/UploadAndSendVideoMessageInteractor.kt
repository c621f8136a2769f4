/*
 * Resends a video chat message by request id and an optional video URI through
 * ChatVideoMessageResender. A Queued result posts messageQueued and NotFound posts videoNotFound;
 * any other result posts no event.
 */
package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.domain.interactor.base.BaseInteractor.Job
import com.dalveren.app.domain.interactor.chat.helper.ChatVideoMessageResender
import com.dalveren.app.util.EventBus

class UploadAndSendVideoMessageInteractor(
    eventBus: EventBus,
    private val uploadAndSendVideoHelper: ChatVideoMessageResender,
) : BaseInteractor<BaseInteractor.Job>(eventBus) {

    override fun doWork(data: Job?) {
        // data must be an UploadAndSendVideoMessageParams; null or another Job type makes this
        // cast throw.
        data as UploadAndSendVideoMessageParams

        // videoUri may be null and is passed to the resender unchanged.
        val result = uploadAndSendVideoHelper.resendVideoMessage(data.msgReqId, data.videoUri)
        when (result) {
            ChatVideoMessageResender.ResendResult.Queued -> {
                MessageEventHub.get().messageQueued.post()
            }
            ChatVideoMessageResender.ResendResult.NotFound -> {
                MessageEventHub.get().videoNotFound.post()
            }
            else -> {
                // do nothing
            }
        }

    }

    data class UploadAndSendVideoMessageParams(val msgReqId: String, val videoUri: String?) :
            Job("UploadAndSendVideoMessageInteractor", "use_case", 0, false) {
        override fun toString(): String = "Data(msgReqId=$msgReqId, videoUri=$videoUri)"
    }
}
