/*
 * Builds and sends a sub-account reply to a buyer's offer. sendOfferReply queues the parameters
 * through post2. process then checks the action and loads the conversation to get the region and
 * currency. It creates an offer-type chat message through the send helper and hands it to
 * SAOfferReplyInteractor, with valid true for action 2 and false for action 3. onResult turns the
 * outcome into a send-succeeded or send-failed event for the presenter given by presenterId.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.helper.BSCurrencyHelper
import com.dalveren.app.domain.interactor.offer.SAOfferReplyInteractor
import com.dalveren.app.ui.subaccount.SubAccountResult
import com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.BuyerSendMessageHelper
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageMapper
import com.dalveren.app.util.EventBus
import com.dalveren.ar.R
import com.dalveren.plugins.chatinterface.offer.model.SAOfferPopupMessage
import com.dalveren.protocol.shop.chat.genericmsg.ChatOfferInfo

class ReplyOfferChatInteractor(
    eventBus: EventBus,
    val sendMessageHelper: BuyerSendMessageHelper,
    val convInfoStore: ConversationInfoStore,
    val saOfferReplyInteractor: SAOfferReplyInteractor,
) : BaseInteractor2<BaseInteractor2.RequestData, Any?>(eventBus) {

    /**
     * Only queues the work; the outcome arrives later as an event on subAccountSendMessageResult,
     * not as a return value.
     */
    fun sendOfferReply(
        chatTarget: Int,
        conversationId: Long,
        offer: SAOfferPopupMessage,
        action: Int,
        sourceType: Int,
        presenterId: Int
    ) {
        post2(
            ReplyOfferParams(
                chatTarget = chatTarget,
                conversationId = conversationId,
                offer = offer,
                action = action,
                sourceType = sourceType,
                presenterId = presenterId
            )
        )
    }

    override fun process(data: RequestData): Any? {
        val params = data as ReplyOfferParams

        val action = params.action
        // Only actions 2 and 3 are handled. Any other value, such as 1, yields Failed before any
        // store lookup.
        if (action != 2 && action != 3) {
            return ReplyOfferResult.Failed(params.presenterId)
        }
        // A conversation missing from the local store fails the reply; no sync is tried here.
        val conversationInfo = convInfoStore.getChatInfos(listOf(params.conversationId))
            .firstOrNull()
            ?: return ReplyOfferResult.Failed(params.presenterId)
        val region = conversationInfo.region
        // A region with no entry in CURRENCY_SYMBOLS falls back to the fixed currency code.
        val currencySymbol = BSCurrencyHelper.CURRENCY_SYMBOLS[region] ?: "ARS"
        // If the helper returns null, the result is Failed and sendOfferReply is never called.
        val msg = sendMessageHelper.createIntentionMessage(
            params.chatTarget,
            params.conversationId,
            ChatIntention(0L, 0L, 0L),
            params.sourceType
        ) { chatMessage ->
            chatMessage.setShopId(params.offer.shopId)
            chatMessage.setItemId(params.offer.itemId)
            // The model id is set on the message, and the model fields on the content, only when
            // modelId is positive; a modelId of 0 leaves both unset.
            if (params.offer.modelId > 0) {
                chatMessage.setModelId(params.offer.modelId)
            }
            chatMessage.setType(3)

            // offerStatus stores the requested action, so the content always carries 2 or 3.
            val content = ChatOfferInfo.Builder()
                .price(params.offer.price)
                .currency(currencySymbol)
                .quantity(params.offer.quantity)
                .offerStatus(params.action)
                .itemid(params.offer.itemId)
                .item_name(params.offer.itemName)
                .imageUrl(params.offer.imageUrl)
                .price_before_discount(params.offer.priceBeforeDiscount)
                .original_price(params.offer.originalPrice)
                .offerid(params.offer.offerId)
                .shopid(params.offer.shopId)

            // for model
            if (params.offer.modelId > 0) {
                content.modelid(params.offer.modelId)
                content.model_name(params.offer.modelName)
            }

            // The content is the serialized ChatOfferInfo bytes, which matches the message type 3
            // set above.
            chatMessage.setContent(content.build().toByteArray())
        } ?: return ReplyOfferResult.Failed(params.presenterId)

        // The action is already narrowed to 2 or 3, so exactly one branch runs. Success is
        // returned whatever sendOfferReply does with the message.
        when (params.action) {
            2 -> {
                saOfferReplyInteractor.sendOfferReply(
                    chat = msg,
                    offerId = params.offer.offerId,
                    offerPrice = params.offer.price,
                    stock = params.offer.quantity,
                    valid = true
                )
            }

            3 -> {
                saOfferReplyInteractor.sendOfferReply(
                    chat = msg,
                    offerId = params.offer.offerId,
                    offerPrice = params.offer.price,
                    stock = params.offer.quantity,
                    valid = false
                )
            }
        }

        // The single mapped message is returned so the presenter can show it at once.
        return ReplyOfferResult.Success(
            params.presenterId,
            listOf(
                SubAccountMessageMapper.mapToChatMessage(msg)
            )
        )
    }

    override fun onResult(result: Any?) {
        result as ReplyOfferResult
        when (result) {
            is ReplyOfferResult.Failed -> {
                // Every failure cause maps to the same string resource, so the user sees one
                // generic send error.
                eventBus.events().subAccountSendMessageResult.apply {
                    this.data = SubAccountResult.ChatSendFailedEvent(
                        result.presenterId,
                        R.string.sp_chat_send_fail_error
                    )
                    post()
                }
            }

            is ReplyOfferResult.Success -> {
                eventBus.events().subAccountSendMessageResult.apply {
                    this.data = SubAccountResult.ChatSendSucceededEvent(
                        result.presenterId,
                        result.chatMessages
                    )
                    post()
                }
            }
        }
    }

    sealed class ReplyOfferResult {
        data class Success(val presenterId: Int, val chatMessages: List<ChatMessage>) :
            ReplyOfferResult()

        data class Failed(val presenterId: Int) :
            ReplyOfferResult()
    }

    /**
     * chatTarget chooses the second RequestData string: 2 gives the buyer key, and any other
     * value, such as 0 or 1, gives the agent key.
     */
    class ReplyOfferParams(
        val chatTarget: Int,
        val conversationId: Long,
        val offer: SAOfferPopupMessage,
        val action: Int,
        val sourceType: Int,
        val presenterId: Int
    ) : RequestData(
        "SAReplyOfferChatInteractor",
        when (chatTarget) {
            2 -> "TO_BUYER_SEND_MESSAGE_SERIAL"
            else -> "TO_AGENT_SEND_MESSAGE_SERIAL"
        },
        0,
        false
    )
}
