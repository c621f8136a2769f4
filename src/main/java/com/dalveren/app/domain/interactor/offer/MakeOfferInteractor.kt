/*
 * Makes an offer through OfferManager, finishes the pending local chat message and reports the
 * outcome. process sends the params to fetchOfferDetail; the params implement OfferQuery. On
 * success createOfferMessage runs with updateOfferId true, so the server's offer id is written
 * into the message content. onResult then records the offer with the tracker and fires
 * offerMessageUpdated, or fires offerRequestFailed with the error code and text.
 */
package com.dalveren.app.domain.interactor.offer

import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.tracking.TrackingManager
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.offer.OfferManager
import com.dalveren.plugins.chatinterface.offer.api.ChatMessageHolder
import com.dalveren.plugins.chatinterface.offer.api.OfferQuery

class MakeOfferInteractor(
    eventBus: EventBus,
    pChatStore: ChatP2PStore,
    chatStore: ChatMessageStore,
    userInfo: UserInfo,
    val tracker: TrackingManager,
    val offerComponent: OfferManager
) : BaseOfferInteractor<MakeOfferInteractor.MakeOfferParams, Result2<*>>(eventBus, pChatStore, chatStore, userInfo) {

    /**
     * chat is the local message that is finished on success or passed to saveChat on failure; the
     * remaining fields satisfy OfferQuery.
     */
    data class MakeOfferParams(
            val chat: DBChatMessage,
            override val shopId: Long,
            override val itemId: String,
            override val modelId: String,
            override val quantity: Int,
            override val offerPrice: String,
            override val signature: String,
            override val userId: Long,
            override val status: Int,
            override val offerId: String
    ) : BaseInteractor2.RequestData(
            "MakeOfferInteractor",
            "low_priority_processor",
            0,
            false
    ), OfferQuery

    override fun process(data: MakeOfferParams): Result2<*> {
        val result = offerComponent.fetchOfferDetail(data)

        return when (result) {
            is Result2.Success -> {
                // Unlike the cancel flow, true makes the ChatOfferInfo in the content take its
                // offer id from the returned ChatMsgData.
                Result2.Success(createOfferMessage(
                        data.chat,
                        (result.data as ChatMessageHolder).chatMsg,
                        true))
            }
            else -> {
                saveChat(data.chat)
                val errorResult = (result as? Result2.Error)
                // A non-success result that is not a Result2.Error becomes an error with code -1
                // and a null exception and message.
                Result2.Error(errorResult?.exception, errorResult?.errorCode ?: -1, errorResult?.errorMsg)
            }
        }
    }

    override fun onResult(result: Result2<*>) {
        // Null data, returned when the message id already existed locally, skips both tracking and
        // the update event. Tracking sends the price formatted by AppUtils.formatDecimalAmount,
        // together with a fixed currency string.
        if (result is Result2.Success<*>) {
            (result.data as ChatOfferMessage?)?.let { offerMessage ->
                tracker.trackOfferMade(
                        offerMessage.itemId, "ARS", AppUtils.formatDecimalAmount(offerMessage.price),
                        offerMessage.quantity, offerMessage.shopId
                )
                // The event carries the same ChatOfferMessage that was just tracked.
                eventBus.events().offerMessageUpdated.apply {
                    data = result.data
                    fire()
                }
            }
        } else if (result is Result2.Error) {
            eventBus.events().offerRequestFailed.apply {
                data = ResponseCommonData(result.errorCode, result.errorMsg, null)
                fire()
            }
        }
    }

}
