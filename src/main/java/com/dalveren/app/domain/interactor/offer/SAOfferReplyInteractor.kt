/*
 * Sends a sub-account reply to an offer through OfferManager and keeps the pending-message and
 * conversation stores in step with the outcome. sendOfferReply packs an SAToBuyerChatMessage and
 * the offer values into an SAOfferReplyData request for post2. process calls updateOffer; when
 * that succeeds and the returned message id is not yet stored, it updates and saves the chat, then
 * refreshes or syncs its conversation. When updateOffer fails, or the id is already stored, it
 * deletes the chat and refreshes the chat preview instead. onResult maps a successful chat into
 * subAccountMessageEvent or posts offerErrorEvent with the error code and text.
 */
package com.dalveren.app.domain.interactor.offer

import com.dalveren.app.AppBridge
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.utils.ChatUtils
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAToBuyerChatMessage
import com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore2
import com.dalveren.app.ui.subaccount.data.store.PendingMessageStore
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageMapper
import com.dalveren.app.ui.subaccount.domain.interactor.LoadConversationsInteractor
import com.dalveren.app.ui.subaccount.helper.MessagePreviewHelper
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.offer.OfferManager
import com.dalveren.plugins.chatinterface.offer.api.OfferItemInfo

class SAOfferReplyInteractor(
    eventBus: EventBus,
    private val offerComponent: OfferManager,
    private val messageStore: PendingMessageStore,
    private val chatStore: ConversationInfoStore2,
    private val msgPreviewHelper: MessagePreviewHelper,
    private val syncLatestConversationInteractor: LoadConversationsInteractor
) : BaseInteractor2<RequestData, Any?>(
    eventBus
) {
    override fun onResult(obj: Any?) {
        val result = obj as Result2<SAToBuyerChatMessage>
        if (result is Result2.Success) {
            val event = AppBridge.getEvents().subAccountMessageEvent
            // The saved SAToBuyerChatMessage is converted by SubAccountMessageMapper before it
            // becomes the event payload.
            event.payload = SubAccountMessageMapper.mapToChatMessage(result.data)
            event.post()
        } else if (result is Result2.Error) {
            val eventError = AppBridge.getEvents().offerErrorEvent
            eventError.payload = ResponseCommonData(result.errorCode, result.errorMsg, null)
            eventError.post()
        }
    }

    override fun process(packet: BaseInteractor2.RequestData): Any {
        val data = packet as SAOfferReplyData
        val result = offerComponent.updateOffer(data)
        return if (result is Result2.Success) {
            val chatHolder = result.data
            val offerChat = chatHolder.chatMsg
            // A null or non-numeric msgId becomes -1, so "abc" gives -1. That value drives the
            // existence check and, on the normal path, becomes the chat's message id.
            val messageId = offerChat.msgId?.toLongOrNull() ?: -1L
            // An id already present in the store sends the reply down the delete-and-error path
            // even though updateOffer succeeded.
            if (!messageStore.existsByChatMessageId(messageId)) {
                // Only a parsed comply_cancelorder_warning of exactly true hides the chat; a null
                // or false flag takes the else branch.
                if (ChatUtils.parseChatSendOption(data.chat.getChatSendOption()).comply_cancelorder_warning ==
                    true
                ) {
                    // A hidden chat gets status 2 and keeps its own id, timestamp and opt rather
                    // than taking the server's values.
                    data.chat.setInvisibleLocal(true)
                    data.chat.setStatus(2)
                } else {
                    // Otherwise the chat adopts the server message id, timestamp and opt, using -1
                    // when the timestamp or opt is null, and its request id is cleared.
                    data.chat.setMessageId(messageId)
                    data.chat.setRequestId("")
                    data.chat.setStatus(0)
                    data.chat.setTimestamp(offerChat.timestamp ?: -1)
                    data.chat.setOpt(offerChat.opt ?: -1)
                }
                // The chat is saved in both branches before its conversation is looked up.
                messageStore.save(data.chat)

                val conversation = chatStore.findByConversationId(data.chat.getConvId())
                if (conversation == null) {
                    // For an unknown conversation, a full conversation sync runs and no preview is
                    // updated here.
                    syncLatestConversationInteractor.execute()
                } else {
                    msgPreviewHelper.updatePreview(conversation, false)
                    // The chat timestamp is multiplied by 1000, so 12 becomes 12000. In the hidden
                    // branch this uses whatever timestamp the chat already carried.
                    conversation.maxOptionHideTime = data.chat.getTimestamp() * 1000L
                    chatStore.save(conversation)
                }

                Result2.Success(data.chat)
            } else {
                messageStore.delete2(data.chat)
                msgPreviewHelper.updateChatPreview(data.chat.getBizId(), data.chat.getConvId())
                // The result here is a Success, so the cast yields null and the Error carries a
                // null exception, code -1 and a null message.
                val errorResult = result as? Result2.Error
                Result2.Error(
                    errorResult?.exception,
                    errorResult?.errorCode ?: -1,
                    errorResult?.errorMsg
                )
            }
        } else {
            // When updateOffer fails, the pending chat is removed and the preview is recomputed
            // from its biz id and conversation id.
            messageStore.delete2(data.chat)
            msgPreviewHelper.updateChatPreview(data.chat.getBizId(), data.chat.getConvId())
            val errorResult = result as? Result2.Error
            Result2.Error(
                errorResult?.exception,
                errorResult?.errorCode ?: -1,
                errorResult?.errorMsg
            )
        }
    }

    /**
     * @param chat Chat to carry info
     */
    fun sendOfferReply(chat: SAToBuyerChatMessage, offerId: Long, offerPrice: Long, stock: Int, valid: Boolean) {
        val accountId = chat.getToUser()
        val shopId = chat.getShopId()
        val requestId = offerId.toString()
        val priceString = offerPrice.toString()
        val itemId = chat.getItemId().toString()
        val modelId = if (chat.getModelId() > 0) {
            chat.getModelId().toString()
        } else {
            null
        }
        // Entry points of zero or below become status 0, so -1 becomes 0.
        val source = if (chat.getEntryPoint() > 0) {
            chat.getEntryPoint()
        } else 0
        val trackingInfoJson = AppUtils.buildMessageTrackingJson(
            chat.getFromUser(),
            chat.getToUser(),
            chat.getType()
        )

        post2(
            SAOfferReplyData(
                chat,
                accountId,
                shopId = shopId,
                offerId = requestId,
                valid = valid,
                offerPrice = priceString,
                stock = stock,
                itemId = itemId,
                modelId = modelId,
                status = source,
                signature = trackingInfoJson
            )
        )
    }

    /**
     * This request is tagged SAOfferReplyInteractor on low_priority_processor. Its OfferItemInfo
     * getters return fields under other names: getPrice returns accountId, getImages returns the
     * price, getCurrency returns the offer id, getPriceText returns the model id and getItemName
     * returns the signature.
     */
    class SAOfferReplyData(
        val chat: SAToBuyerChatMessage,
        val accountId: Long,
        private val shopId: Long,
        val offerId: String,
        val valid: Boolean,
        val offerPrice: String,
        private val stock: Int,
        private val itemId: String,
        val modelId: String?,
        private val status: Int,
        val signature: String
    ) : BaseInteractor2.RequestData("SAOfferReplyInteractor", "low_priority_processor", 0, false), OfferItemInfo {
        override fun getShopId(): Long {
            return shopId
        }

        override fun getStock(): Int {
            return stock
        }

        override fun getImages(): String {
            return offerPrice
        }

        override fun getCurrency(): String {
            return offerId
        }

        override fun getPriceText(): String? {
            return modelId
        }

        override fun getStatus(): Int {
            return status
        }

        override fun getItemName(): String {
            return signature
        }

        override fun getPrice(): Long {
            return accountId
        }

        override fun getItemId(): String {
            return itemId
        }

        override fun isValid(): Boolean {
            return valid
        }
    }
}
