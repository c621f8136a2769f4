/*
 * Handles the server's reply to a logout command by parsing the bytes as a ResponseCommon, finding
 * the pending request by its request id and acting on which request type was sent. A nonzero
 * errcode or a transport error goes through notifyFailure, which posts a failure event. On
 * success, a LogoutRequest clears the stored session through LogoutCleaner and announces the
 * logout on two buses, while a LogoutRequest2 posts an account-removal success carrying its user
 * id. Each path removes the request from RequestManager before posting.
 */
package com.dalveren.app.network.processors.login

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.AuthPrefs
import com.dalveren.app.data.store.CartStore
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.network.processors.ProcessorBase
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.login.LogoutRequest
import com.dalveren.app.network.request.login.LogoutRequest2
import com.dalveren.app.sdk.events.LoginStatusEvent
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.sdk.getEventBus
import com.dalveren.sdk.event.EventData

class LogoutAccountProcessor : ProcessorBase() {
    override fun processMessage(data: ByteArray, length: Int) {
        val busType = EventBus.BusType.NETWORK_BUS
        val responseCommon = NetworkProvider.wire
            .parseFrom(data, 0, length, ResponseCommon::class.java)
        // Called before the errcode check, so success and failure both mark the request done.
        onRequestDone(responseCommon.requestid)
        // Only errcode 0 counts as success; any other value, for example 5, goes to notifyFailure,
        // which removes the request itself.
        if (responseCommon.errcode != 0) {
            notifyFailure(
                responseCommon.requestid,
                ResponseCommonData(
                    responseCommon.errcode,
                    responseCommon.err_message,
                    responseCommon
                )
            )
            return
        }
        // If the removed request is of neither logout type, nothing is posted.
        val request = RequestManager.getInstance().removeRequest(responseCommon.requestid)
        if (request is LogoutRequest) {
            // The session is cleared before LOGOUT_SUCCESS is posted, so listeners already see the
            // logged-out stores.
            ShopeeApplication.getInstance().appSession.logoutCleaner().clearSession()
            EventBus.post("LOGOUT_SUCCESS", BusEvent(), busType)
            val eventEmitter = getEventBus()
            // The event is serialized to JSON and emitted on the SDK emitter under
            // notifyLoginStatus, which is separate from the app EventBus.
            val loginStatusEvent = LoginStatusEvent(
                false,
                null,
                null,
                null
            )
            eventEmitter.emit("notifyLoginStatus", EventData(loginStatusEvent.json))
        } else if (request is LogoutRequest2) {
            EventBus.post(
                "REMOVE_ACCOUNT_SUCCESS",
                BusEvent(request.userId),
                busType
            )
        }
    }

    override fun onError(requestId: String) {
        // With no server reply there is no message or response object, so -100 is passed as the
        // error code.
        notifyFailure(requestId, ResponseCommonData(-100, null, null))
    }

    fun notifyFailure(requestId: String, responseCommonData: ResponseCommonData) {
        val busType = EventBus.BusType.NETWORK_BUS
        val request = RequestManager.getInstance().removeRequest(requestId)
        // LOGOUT_FAIL carries only the error code, while REMOVE_ACCOUNT_FAILURE carries the whole
        // ResponseCommonData.
        if (request is LogoutRequest) {
            EventBus.post("LOGOUT_FAIL", BusEvent(responseCommonData.errorCode), busType)
        } else if (request is LogoutRequest2) {
            EventBus.post("REMOVE_ACCOUNT_FAILURE", BusEvent(responseCommonData), busType)
        }
    }

    override fun getCommandId(): Int {
        return 165
    }

    /**
     * Declared open so that clearSession can be overridden; it resets stored credentials, tokens
     * and cart counters.
     */
    open class LogoutCleaner(
        val userStore: AuthPrefs,
        val sessionStore: UserLoginStore,
        val cacheStore: CartStore
    ) {
        open fun clearSession() {
            // Records the logout time in epoch milliseconds before anything is cleared.
            sessionStore.previousLogoutPref.set(System.currentTimeMillis())
            userStore.setLastUserId(0L)
            userStore.setLastUserPassword(null)
            userStore.setLastUserFbToken(null)
            // Locking on userStore serializes this write with other code that locks the same
            // object, and apply() writes to disk asynchronously.
            synchronized(userStore) {
                userStore.prefs.edit().putString("lastUserBeetalkToken", null).apply()
            }
            userStore.shopeeToken = null
            userStore.setLastUserWasToB(false)
            // Both cart counters go back to zero so that no count from the old account remains.
            cacheStore.cartCount.set(0L)
            cacheStore.cartUncheckedCount.set(0L)
        }
    }
}
