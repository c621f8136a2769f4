/*
 * Handles a login-token message from web content. It first requires the session's processor to be
 * non-null, then drops messages with a missing or blank nonce. Otherwise it stores the business ID
 * unless that ID is -1, and sends a nonce login request.
 */
package com.dalveren.app.web.processor

import com.google.gson.JsonElement
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.UserDataStore
import com.dalveren.app.network.request.TobNonceLoginRequest
import com.dalveren.app.util.EventBus
import com.dalveren.app.web.WebRegister
import com.dalveren.app.web.protocol.notification.ToBLoginTokenMessage
import java.util.Objects

class TobLoginTokenProcessor : MessageProcessor() {
    class TobLoginEventBusHolder(eventBus: EventBus)

    override fun handle(element: JsonElement?) {
        val message: ToBLoginTokenMessage =
            WebRegister.GSON.fromJson(element, ToBLoginTokenMessage::class.java)
        val shopeeApplication = ShopeeApplication.get()
        /**
         * Throws if the session returns null, before any field of the message is read.
         */
        Objects.requireNonNull(
            shopeeApplication.appSession.tobLoginProcessor()
        )
        val nonce = message.nonce
        /**
         * Returning here skips both storing the business ID and sending the request.
         */
        if (nonce.isNullOrBlank()) return
        message.businessID?.toInt()?.let {
            if (it != -1) {
                UserDataStore.getInstance().key("tobBusinessId").value(it).apply()
            }
        }
        TobNonceLoginRequest(nonce).send()
    }
}
