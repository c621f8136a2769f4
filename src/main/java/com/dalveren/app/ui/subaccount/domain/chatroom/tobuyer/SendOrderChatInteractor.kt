/*
 * Sends an order-detail message into a buyer or agent chat and reports it to the chat screen.
 * process asks BuyerSendMessageHelper to create and submit a message in one call, with the order
 * content filled by OrderInfoMessageInit built from the request. It returns Success with the
 * mapped message, or Failed when the helper returns null. onResult then posts a
 * ChatSendSucceededEvent or a ChatSendFailedEvent with the generic send-failure string on
 * chatSendResult.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.ar.R
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.ui.subaccount.SubAccountResult
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.BuyerSendMessageHelper
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageMapper
import com.dalveren.app.util.EventBus

class SendOrderChatInteractor(
    eventBus: EventBus,
    private val sendMessageHelper: BuyerSendMessageHelper
) : BaseInteractor2<BaseInteractor2.RequestData, Any>(eventBus) {
    override fun process(requestData: RequestData): Any {
        requestData as SendOrderChatRequest
        // A ChatIntention with all three values 0 is passed; the order-specific content comes only
        // from OrderInfoMessageInit, which receives the whole request including info.
        val sendMessage = sendMessageHelper.createAndSubmitMessage(
            requestData.chatType,
            requestData.shopId,
            ChatIntention(0L, 0L, 0L),
            requestData.messageType,
            block = OrderInfoMessageInit(requestData)
        ) ?: return SendOrderChatResult.Failed(
            presenterId = requestData.presenterId
        )
        // Exactly one message is created per request, so the success list always has one element.
        return SendOrderChatResult.Success(
            presenterId = requestData.presenterId,
            chatMessages = listOf(SubAccountMessageMapper.mapToChatMessage(sendMessage))
        )
    }

    override fun onResult(result: Any) {
        result as SendOrderChatResult
        when (result) {
            is SendOrderChatResult.Success -> {
                eventBus.events().chatSendResult.apply {
                    data = SubAccountResult.ChatSendSucceededEvent(
                        presenterId = result.presenterId,
                        chatMessages = result.chatMessages
                    )
                }.send()
            }

            is SendOrderChatResult.Failed -> {
                eventBus.events().chatSendResult.apply {
                    data = SubAccountResult.ChatSendFailedEvent(
                        presenterId = result.presenterId,
                        messageId = R.string.sp_chat_send_fail_error
                    )
                }.send()
            }
        }
    }

    /**
     * Unlike the other result types here, presenterId lives in each data subclass rather than in
     * the sealed parent.
     */
    sealed class SendOrderChatResult {
        data class Success(
            val presenterId: Int,
            val chatMessages: List<ChatMessage>
        ) : SendOrderChatResult()

        data class Failed(val presenterId: Int) : SendOrderChatResult()
    }

    /**
     * The second RequestData argument is TO_BUYER_SEND_MESSAGE_SERIAL when chatType is 2 and
     * TO_AGENT_SEND_MESSAGE_SERIAL for any other value, the same rule the image and evaluation
     * requests use.
     */
    class SendOrderChatRequest(
        val chatType: Int,
        val shopId: Long,
        val info: OrderDetail,
        val messageType: Int,
        val presenterId: Int
    ) : RequestData(
        TAG,
        if (chatType == 2) "TO_BUYER_SEND_MESSAGE_SERIAL" else "TO_AGENT_SEND_MESSAGE_SERIAL",
        0,
        false
    )

    companion object {
        private const val TAG = "SASendOrderChatInteractor"
    }
}
