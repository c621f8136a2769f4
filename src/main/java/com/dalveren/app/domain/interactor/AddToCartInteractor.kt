/*
 * Adds an item to the cart through CartApi and broadcasts the outcome as an event. addToCart
 * stores the model id on the message and posts the parameters through BaseInteractor2.post2.
 * process runs the blocking Retrofit call and wraps the outcome in a CartResult. onResult fires a
 * success event on eventBus, or sends a failure event through EventDispatcher on the network bus.
 * For both outcomes, the chat or non-chat event is chosen by isFromChat.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventDispatcher
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.network.http.api.CartApi
import com.dalveren.app.network.http.data.chat.AddToCartRequest
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.util.EventBus
import com.dalveren.app.web.protocol.AddCartMessage
import com.dalveren.protocol.action.ResponseCommon

class AddToCartInteractor(eventBus: EventBus, private val cartApi: CartApi) : BaseInteractor2<RequestData, Any>(eventBus) {
    /**
     * The isFromChat flag travels inside the result, so onResult can route to chat or non-chat
     * events without other state.
     */
    sealed class CartResult {
        data class Success(val addCartMessage: AddCartMessage, val isFromChat: Boolean) : CartResult()
        data class Failed(val errorCode: Int, val errorMsg: String, val isFromChat: Boolean) : CartResult()
    }

    class AddToCartParams(val shopId: Long,
                          val itemId: Long,
                          val quantity: Int,
                          val modelId: Long,
                          val source: String,
                          val isFromChat: Boolean,
                          val addCartMessage: AddCartMessage) : BaseInteractor2.RequestData(TAG, DEBUG_TAG, 0, false)

    override fun process(params: BaseInteractor2.RequestData): Any {
        /**
         * The unchecked cast requires every request posted to this interactor to be an
         * AddToCartParams.
         */
        with (params as AddToCartParams) {
            try {
                // execute() is synchronous, so this call blocks until the HTTP response arrives.
                val response = cartApi.addToCart(AddToCartRequest(shopId, itemId, quantity, modelId, source)).execute()
                val addToCartResponse = response.body()
                // Success requires an HTTP 2xx status, a parsed body and the body's own success
                // flag. Missing any one of these is reported as a failure.
                if (response.isSuccessful && addToCartResponse != null && addToCartResponse.isSuccess) {
                    // The requested quantity is written into this call's message, so the success
                    // payload carries it.
                    addCartMessage.quantity = quantity
                    return CartResult.Success(addCartMessage, isFromChat)
                } else {
                    // A missing body yields error code -1 and an empty message.
                    return CartResult.Failed(addToCartResponse?.errorCode ?: -1, addToCartResponse?.errorMsg ?: "", isFromChat)
                }
            } catch (e: Exception) {
                Logger2.log(e)
                // A null exception message becomes the string "null" through toString().
                return CartResult.Failed(-1, e.message.toString(), isFromChat)
            }
        }
    }

    override fun onResult(data: Any) {
        val result = data as CartResult
        if (result is CartResult.Success) {
            if (result.isFromChat) {
                eventBus.events().chatAddCartItemSuccess.apply {
                    payload = result.addCartMessage
                }.fire()
            } else {
                eventBus.events().addCartItemSuccess.apply {
                    payload = result.addCartMessage
                }.fire()
            }
        } else if (result is CartResult.Failed) {
            // The code and message are wrapped in a ResponseCommon, so failure listeners receive a
            // ResponseCommonData like other network errors.
            val responseCommon = ResponseCommon.Builder()
                .err_message(result.errorMsg)
                .errcode(result.errorCode)
                .build()
            if (result.isFromChat) {
                EventDispatcher.sendEvent("CHAT_ADD_CART_ITEM_FAIL", BusEvent(ResponseCommonData(
                    responseCommon.errcode,
                    responseCommon.err_message,
                    responseCommon)), EventDispatcher.BusType.NETWORK_BUS)
            } else {
                EventDispatcher.sendEvent("ADD_CART_ITEM_FAIL", BusEvent(ResponseCommonData(
                    responseCommon.errcode,
                    responseCommon.err_message,
                    responseCommon)), EventDispatcher.BusType.NETWORK_BUS)
            }
        }
    }

    /**
     * modelId defaults to -1L. It is written onto addCartMessage before posting, so success
     * listeners see the selected model.
     */
    fun addToCart(shopId: Long, itemId: Long, quantity: Int, modelId: Long = -1L, addCartMessage: AddCartMessage, isFromChat: Boolean = false) {
        addCartMessage.selectedModelId = modelId
        // A null source on the message is sent as an empty string.
        post2(AddToCartParams(shopId, itemId, quantity, modelId, addCartMessage.source ?: "", isFromChat, addCartMessage))
    }

    companion object {
        /**
         * Both tags hold the same string and are passed to every AddToCartParams.
         */
        private const val TAG = "AddCartItemInteractor"
        private const val DEBUG_TAG = "AddCartItemInteractor"
    }
}
