/*
 * Sends one chat message per CplItemDetail in a sub-account conversation and reports the outcome
 * on the event bus. process submits each product through BuyerSendMessageHelper with a
 * CplItemDetailMessageInit block, then maps the created messages to ChatMessage and wraps them in
 * a SendCplProductResult. onResult then posts a failed or a succeeded subAccountSendMessageResult
 * event that carries the presenterId from the request.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.ui.subaccount.SubAccountResult
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.BuyerSendMessageHelper
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageMapper
import com.dalveren.app.util.EventBus
import com.dalveren.ar.R

class SendCplProductChatInteractor(
    eventBus: EventBus,
    private val sendMessageHelper: BuyerSendMessageHelper
) : BaseInteractor2<BaseInteractor2.RequestData, Any?>(eventBus) {

    override fun process(requestData: RequestData): Any? {
        // Any other RequestData subtype makes this cast throw a ClassCastException.
        requestData as SendCplProductParams
        val chatMessages = requestData.products
            .mapNotNull {
                sendMessageHelper.createAndSubmitMessage(
                    bizId = requestData.chatType,
                    convId = requestData.conversationId,
                    intention = ChatIntention(0L, 0L, 0L),
                    entryPoint = requestData.sourceType,
                    block = CplItemDetailMessageInit(it)
                )
            }.map {
                SubAccountMessageMapper.mapToChatMessage(it)
            }

        // The result is Failed only when no message was created, and that includes an empty
        // products list.
        return if (chatMessages.isEmpty()) {
            SendCplProductResult.Failed(requestData.presenterId)
        } else {
            SendCplProductResult.Success(requestData.presenterId, chatMessages)
        }
    }

    override fun onResult(result: Any?) {
        result as SendCplProductResult
        when (result) {
            is SendCplProductResult.Failed -> {
                // Send fail
                eventBus.events().subAccountSendMessageResult.apply {
                    data = SubAccountResult.ChatSendFailedEvent(
                        result.presenterId,
                        R.string.sp_chat_send_fail_error
                    )
                }.post()
            }
            is SendCplProductResult.Success -> {
                // Send success
                eventBus.events().subAccountSendMessageResult.apply {
                    data = SubAccountResult.ChatSendSucceededEvent(
                        result.presenterId,
                        result.chatMessages
                    )
                }.post()
            }
        }
    }

    /**
     * chatType decides the serial key given to RequestData: 2 selects the to-buyer key and any
     * other value the to-agent key. The request name is the same string used by
     * SendItemDetailParams.
     */
    class SendCplProductParams(
        val chatType: Int,
        val conversationId: Long,
        val products: List<CplItemDetail>,
        val sourceType: Int,
        val presenterId: Int
    ) : RequestData(
        "SASendProductChatInteractor",
        // Chat type 2 sends to the buyer, any other type to the agent
        if (chatType == 2) "TO_BUYER_SEND_MESSAGE_SERIAL" else "TO_AGENT_SEND_MESSAGE_SERIAL",
        0,
        false
    )

    sealed class SendCplProductResult {
        data class Success(
            val presenterId: Int,
            val chatMessages: List<ChatMessage>
        ) : SendCplProductResult()

        data class Failed(val presenterId: Int) : SendCplProductResult()
    }
}
