/*
 * Parses ResponseTobLogout bytes into a request id and message pair. When handling, only an
 * errcode of 0 counts as success: the session is cleared through the session's ToB logout handler,
 * and then LOGOUT_SUCCESS is posted on the network bus. Every other case posts LOGOUT_FAIL with
 * the errcode as its payload. The nested result handler simply defers to the base LogoutCleaner.
 */
package com.dalveren.app.network.processors.extended

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.AuthPrefs
import com.dalveren.app.data.store.CartStore
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.network.processors.login.LogoutAccountProcessor
import com.dalveren.protocol.action.ResponseTobLogout
import com.squareup.wire.Message
import java.io.IOException

class TobLogoutResponseHandler : ExtendedProcessor2<ResponseTobLogout> {
    override fun getCommandId2(): Int {
        return 10
    }

    @Throws(IOException::class)
    override fun parseResponse(bytes: ByteArray?): Pair<String, ResponseTobLogout> {
        val response = NetworkProvider.wire.parseFrom(
            bytes, 0, bytes?.size ?: 0,
            ResponseTobLogout::class.java
        )
        return Pair(response.requestid, response)
    }

    override fun getProcessType(): Int {
        return 2
    }

    override fun handleResponse(requestId: String?, obj: Message?) {
        val response = obj as ResponseTobLogout?
        if (response?.errcode != null && response.errcode == 0) {
            // Cleanup happens before LOGOUT_SUCCESS is sent.
            ShopeeApplication.get().appSession.createTobLogoutResultHandler().clearSession()
            EventBus.sendEvent(
                "LOGOUT_SUCCESS",
                BusEvent(),
                EventBus.BusType.NETWORK_BUS
            )
        } else {
            EventBus.sendEvent(
                "LOGOUT_FAIL",
                BusEvent(response?.errcode),
                EventBus.BusType.NETWORK_BUS
            )
        }
    }

    class TobLogoutResultHandler(store: AuthPrefs, userLoginStore: UserLoginStore, unreadStore: CartStore) :
        LogoutAccountProcessor.LogoutCleaner( store, userLoginStore, unreadStore ) {
        /**
         * Adds no behavior and calls the base cleanup unchanged.
         */
        override fun clearSession() {
            super.clearSession()
        }
    }
}
