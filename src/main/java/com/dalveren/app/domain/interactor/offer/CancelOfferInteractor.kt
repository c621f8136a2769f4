/*
 * Cancels an offer through OfferManager and turns the outcome into events. process passes the
 * params to cancelOffer; the params implement OfferAction, so they also serve as the request. On
 * success the returned chat message finishes the local message through createOfferMessage without
 * touching its offer id. onResult then fires offerMessageUpdated with the converted message, or
 * offerRequestFailed with the error code and text.
 */
package com.dalveren.app.domain.interactor.offer

import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.offer.OfferManager
import com.dalveren.plugins.chatinterface.offer.api.ChatMessageHolder
import com.dalveren.plugins.chatinterface.offer.api.OfferAction

class CancelOfferInteractor(
        eventBus: EventBus,
        pChatStore: ChatP2PStore,
        chatStore: ChatMessageStore,
        userInfo: UserInfo,
        val offerComponent: OfferManager
) : BaseOfferInteractor<CancelOfferInteractor.CancelOfferParams, Result2<*>>(eventBus, pChatStore, chatStore, userInfo) {

    /**
     * chat is the local message that is finished on success or passed to saveChat on failure; the
     * remaining fields satisfy OfferAction.
     */
    data class CancelOfferParams(
            val chat: DBChatMessage,
            override val shopId: Long,
            override val itemId: String,
            override val offerId: String,
            override val userId: Long,
            override val modelId: String?,
            override val signature: String,
            override val status: Int
    ) : BaseInteractor2.RequestData(
            "CancelOfferInteractor", "low_priority_processor", 0, false
    ), OfferAction

    override fun process(data: CancelOfferParams): Result2<*> {
        val result = offerComponent.cancelOffer(data)

        return when (result) {
            is Result2.Success -> {
                // The cast assumes a successful cancel always carries a ChatMessageHolder; false
                // keeps the offer id already stored in the content.
                Result2.Success(createOfferMessage(
                        data.chat,
                        (result.data as ChatMessageHolder).chatMsg,
                        false))
            }
            else -> {
                saveChat(data.chat)
                // A non-success result that is not a Result2.Error gives an error with a null
                // exception, code -1 and a null message.
                val errorResult = (result as? Result2.Error)
                Result2.Error(errorResult?.exception, errorResult?.errorCode ?: -1, errorResult?.errorMsg)
            }
        }
    }

    override fun onResult(result: Result2<*>) {
        if (result is Result2.Success<*>) {
            // Null data, as when the message id was already stored, fires no event at all.
            result.data?.let {
                eventBus.events().offerMessageUpdated.apply {
                    data = it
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
