/*
 * Sends a video message: process checks the inputs, prepares the thumbnail with the chat image
 * settings, and creates one agent chat message whose content is filled by VideoMessageBuilder.
 * Every failure comes back as Failed with the caller's presenterId, and onResult posts either
 * outcome on the shared chatSendResult event, using the same send-failure string as the image
 * sender.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.toagent

import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.ui.subaccount.SubAccountResult
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.AgentSendMessageHelper
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ImagePrepareHelper
import com.dalveren.app.ui.subaccount.domain.data.ChatMessageConverter
import com.dalveren.app.util.EventBus
import com.dalveren.ar.R

class SendImageMessageInteractor(
    eventBus: EventBus,
    private val messageHelper: AgentSendMessageHelper,
    private val mediaHelper: ImagePrepareHelper,
    private val configStore: SettingConfigStore,
) : BaseInteractor2<SendImageMessageInteractor.SendVideoParams, SendImageMessageInteractor.SendVideoResult>(
    eventBus
) {
    override fun onResult(result: SendVideoResult) {
        val event = when (result) {
            is SendVideoResult.Success -> SubAccountResult.ChatSendSucceededEvent(
                result.presenterId,
                result.chatMessages
            )

            is SendVideoResult.Failed -> SubAccountResult.ChatSendFailedEvent(
                result.presenterId,
                R.string.sp_chat_send_fail_error
            )
        }
        val sendResultEvent = eventBus.events().chatSendResult
        sendResultEvent.data = event
        sendResultEvent.post()
    }

    override fun process(data: SendVideoParams): SendVideoResult {
        // Without a video URL or thumbnail path the message cannot be built, so either null fails
        // before any thumbnail work; the check also lets thumbPath be used as non-null below.
        if (data.videoUrl == null || data.thumbPath == null) {
            return SendVideoResult.Failed(data.presenterId)
        }
        val imageConfig = configStore.chatImageConfig
        // If prepareThumbVideo returns null the result is Failed and no message is created.
        val imageData = mediaHelper.prepareThumbVideo(imageConfig, data.thumbPath) ?: return SendVideoResult.Failed(data.presenterId)
        // The msgReqId from the params goes straight to createChatMessage, and VideoMessageBuilder
        // gets the params plus the prepared thumbnail data to fill the message.
        val message = messageHelper.createChatMessage(
            data.chatType,
            data.conversationId,
            data.requestId,
            data.msgReqId,
            VideoMessageBuilder(data, imageData)
        )
        return SendVideoResult.Success(data.presenterId, listOf(ChatMessageConverter.toChatMessage(message)))
    }

    /**
     * duration is in milliseconds; VideoMessageBuilder divides it by 1000 and rounds to whole
     * seconds.
     */
    class SendVideoParams(
        val chatType: Int,
        val conversationId: Long,
        val videoUrl: String?,
        val thumbPath: String?,
        val duration: Long,
        val msgReqId: String,
        val presenterId: Int,
        val requestId: Int
    ) :
        RequestData(
            "SAToAgentSendImageChatInteractor",
            // chat type 2 is sent to a buyer
            if (chatType == 2) {
                "TO_BUYER_SEND_MESSAGE_SERIAL"
            } else {
                "TO_AGENT_SEND_MESSAGE_SERIAL"
            },
            0,
            false
        )

    sealed class SendVideoResult {
        data class Success(val presenterId: Int, val chatMessages: List<ChatMessage>) :
            SendVideoResult()

        data class Failed(val presenterId: Int) :
            SendVideoResult()
    }
}
