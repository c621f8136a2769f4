/*
 * Sends a single text message in a sub-account conversation. process submits it through
 * BuyerSendMessageHelper with a TextMessageInit built from the params. It wraps the created
 * message as a one-element list in SendTextResult.Success, or returns Failed when the helper
 * returns null. onResult turns either result into one subAccountSendMessageResult event.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.ui.subaccount.SubAccountResult
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.BuyerSendMessageHelper
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageMapper
import com.dalveren.app.util.EventBus

class SendTextChatInteractor(
    eventBus: EventBus,
    private val sendMessageHelper: BuyerSendMessageHelper
) : BaseInteractor2<BaseInteractor2.RequestData, Any?>(eventBus) {

    override fun process(requestData: RequestData): Any? {
        requestData as SendTextParams
        // Unlike the product interactors, this passes the caller's ChatIntention through instead
        // of an all-zero one.
        return sendMessageHelper.createAndSubmitMessage(
            bizId = requestData.chatType,
            convId = requestData.conversationId,
            intention = requestData.intention,
            entryPoint = requestData.sourceType,
            block = TextMessageInit(requestData)
        )?.let {
            SendTextResult.Success(
                requestData.presenterId,
                listOf(SubAccountMessageMapper.mapToChatMessage(it))
            )
        } ?: SendTextResult.Failed(requestData.presenterId)
    }

    override fun onResult(result: Any?) {
        result as SendTextResult
        // One event is posted for both outcomes. The failed event is built from the presenterId
        // alone, without the error string resource that the product interactors pass.
        eventBus.events().subAccountSendMessageResult.apply {
            data = when (result) {
                is SendTextResult.Success -> SubAccountResult.ChatSendSucceededEvent(
                    result.presenterId,
                    result.chatMessages
                )
                is SendTextResult.Failed -> SubAccountResult.ChatSendFailedEvent(result.presenterId)
            }
        }.post()
    }

    /**
     * The serial key follows the same chatType rule as the product params, but the request name
     * differs.
     */
    class SendTextParams(
        val chatType: Int,
        val conversationId: Long,
        val text: String,
        val intention: ChatIntention,
        val sourceType: Int,
        val presenterId: Int
    ) : RequestData(
        "SAToBuyerSendTextChatInteractor",
        // Chat type 2 sends to the buyer, any other type to the agent
        if (chatType == 2) "TO_BUYER_SEND_MESSAGE_SERIAL" else "TO_AGENT_SEND_MESSAGE_SERIAL",
        0,
        false
    )

    sealed class SendTextResult {
        data class Success(val presenterId: Int, val chatMessages: List<ChatMessage>) :
            SendTextResult()

        data class Failed(val presenterId: Int) : SendTextResult()
    }
}
