/*
 * Sends a reply to an offer through OfferManager and reports the outcome as app events.
 * sendOfferReply flattens a DBChatMessage and the offer values into a ReplyOfferData request and
 * hands it to post2. process calls updateOffer with that request and wraps the outcome in a
 * Result2. On success it builds the offer message, and on failure it saves the original chat.
 * onResult handles a Result2 of that kind, posting offerSuccessEvent with the message or
 * offerErrorEvent with the error code and text.
 */
package com.dalveren.app.domain.interactor.offer

import com.dalveren.app.AppBridge
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.offer.OfferManager
import com.dalveren.plugins.chatinterface.offer.api.OfferItemInfo

class ReplyOfferInteractor(
    eventBus: EventBus,
    pChatStore: ChatP2PStore,
    chatStore: ChatMessageStore,
    userInfo: UserInfo,
    private val offerComponent: OfferManager

) : BaseOfferInteractor<BaseInteractor2.RequestData, Any?>(
    eventBus,
    pChatStore,
    chatStore,
    userInfo
) {

    override fun onResult(obj: Any?) {
        val result = obj as Result2<DBChatMessage>
        if (result is Result2.Success) {
            // A Success whose data is null posts no event at all.
            result.data?.let {
                val successEvent = AppBridge.getEvents().offerSuccessEvent
                successEvent.payload = it
                successEvent.post()
            }
        } else if (result is Result2.Error) {
            val eventError = AppBridge.getEvents().offerErrorEvent
            // Only the error code and message reach the event, and the third ResponseCommonData
            // argument stays null.
            eventError.payload = ResponseCommonData(result.errorCode, result.errorMsg, null)
            eventError.post()
        }
    }

    override fun process(packet: BaseInteractor2.RequestData): Any {
        val data = packet as ReplyOfferData
        // The request object itself is the OfferItemInfo that updateOffer receives, so its getters
        // decide what updateOffer sees.
        val result = offerComponent.updateOffer(data)
        return if (result is Result2.Success) {
            val chatHolder = result.data
            val offerChat = chatHolder.chatMsg
            val offerMsg =
                createOfferMessage(data.chat, offerChat)
            Result2.Success(offerMsg)
        } else {
            saveChat(data.chat)
            // Any non-Success outcome still yields an Error; if it was not a Result2.Error, the
            // rebuilt Error has a null exception, a null message and code -1.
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
     * @param offerPrice what's offered
     */
    fun sendOfferReply(chat: DBChatMessage, offerId: Long, offerPrice: Long, stock: Int, valid: Boolean) {
        val accountId = chat.getToUserId()
        val shopId = chat.getShopId()
        val requestId = offerId.toString()
        val priceString = offerPrice.toString()
        val itemId = chat.getItemId().toString()
        // Model ids of zero or below are sent as null rather than as "0".
        val modelId = if (chat.getModelId() > 0) {
            chat.getModelId().toString()
        } else {
            null
        }
        // Entry points of zero or below collapse to 0, so -3 becomes status 0 while 5 stays 5.
        val source = if (chat.getEntryPoint() > 0) {
            chat.getEntryPoint()
        } else 0
        // The tracking JSON is built from the sender, the recipient and the message type, and it
        // travels as the request's signature.
        val trackingInfoJson = AppUtils.buildMessageTrackingJson(
            chat.getFromUserId(),
            chat.getToUserId(),
            chat.getType()
        )

        post2(
            ReplyOfferData(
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
     * This is the request for one offer reply, tagged with the ReplyOfferInteractor name and
     * low_priority_processor. It implements OfferItemInfo by returning its own fields from getters
     * with other names: getPrice returns accountId, getImages returns the offer price, getCurrency
     * returns the offer id, getPriceText returns the model id and getItemName returns the
     * signature.
     */
    class ReplyOfferData(
        val chat: DBChatMessage,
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
    ) : BaseInteractor2.RequestData("ReplyOfferInteractor", "low_priority_processor", 0, false), OfferItemInfo {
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
