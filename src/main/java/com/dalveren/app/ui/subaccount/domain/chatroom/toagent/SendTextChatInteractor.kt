/*
 * Sends a plain text message: process creates an agent chat message through AgentSendMessageHelper
 * with a SendTextMessageCallback built from the params, then submits that message's request. The
 * outcome is returned with the caller's presenterId, and onResult posts it on the shared
 * chatSendResult event.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.toagent

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.ui.subaccount.SubAccountResult
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.AgentSendMessageHelper
import com.dalveren.app.ui.subaccount.domain.data.ChatMessageConverter
import com.dalveren.app.util.EventBus

class SendTextChatInteractor(
    eventBus: EventBus,
    private val messageHelper: AgentSendMessageHelper,
) : BaseInteractor2<SendTextChatInteractor.SendTextParams, SendTextChatInteractor.SendTextResult>(
    eventBus
) {
    override fun onResult(result: SendTextResult) {
        val event = when (result) {
            is SendTextResult.Success -> SubAccountResult.ChatSendSucceededEvent(
                result.presenterId,
                result.chatMessages
            )

            is SendTextResult.Failed -> SubAccountResult.ChatSendFailedEvent(result.presenterId)
        }
        val sendResultEvent = eventBus.events().chatSendResult
        sendResultEvent.data = event
        sendResultEvent.post()
    }

    override fun process(data: SendTextParams): SendTextResult {
        val callback = SendTextMessageCallback(data)
        // null is passed as the message request id, so the only id checked afterwards is the one
        // on the created message.
        val message = messageHelper.createChatMessage(
            data.chatType,
            data.conversationId,
            data.requestId,
            null,
            callback
        )
        // Success needs both a non-null requestId and submitRequest returning true; a null
        // requestId makes the whole expression null, which is not equal to true, so it is reported
        // as Failed.
        return if (message.requestId?.let { messageHelper.submitRequest(it) } == true) {
            SendTextResult.Success(data.presenterId, listOf(ChatMessageConverter.toChatMessage(message)))
        } else {
            SendTextResult.Failed(data.presenterId)
        }
    }

    /**
     * text is not read in this class; it can reach the message only through
     * SendTextMessageCallback, which receives the whole params object.
     */
    class SendTextParams(
        val chatType: Int,
        val conversationId: Long,
        val text: String,
        val presenterId: Int,
        val requestId: Int
    ) : RequestData(
        "SAToAgentSendTextChatInteractor",
        // chat type 2 is sent to a buyer
        if (chatType == 2) {
            "TO_BUYER_SEND_MESSAGE_SERIAL"
        } else {
            "TO_AGENT_SEND_MESSAGE_SERIAL"
        },
        0,
        false
    )

    sealed class SendTextResult {
        data class Success(val presenterId: Int, val chatMessages: List<ChatMessage>) :
            SendTextResult()

        data class Failed(val presenterId: Int) :
            SendTextResult()

    }
}
