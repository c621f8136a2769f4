/*
 * Checks the token held in the mutable token field and posts an AuthResultEvent under
 * WHATSAPP_URL_TOKEN_CHECK_RESULT on the network bus. Tokens the store already marks invalid or
 * expired are answered locally without a network call. Otherwise the server's verdict is written
 * to the store so later runs can skip the request. Set token before the interactor executes.
 */
package com.dalveren.app.domain.interactor.auth

import com.ixtefen.android.appkit.eventbus.EventDispatcher
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.http.api.AuthApi
import com.dalveren.app.network.http.data.whatsapp.CheckWhatsappUrlRequest
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore
import com.dalveren.app.util.EventBus
import java.io.IOException

class CheckWhatsappUrlInteractor(eventBus: EventBus,
                                 private val whatsappAuthApi: AuthApi,
                                 private val whatsappAuthStore: WhatsappAuthStore) : BaseInteractor(eventBus) {

    /**
     * Copied into a local at the start of onExecute, so a change made during a run does not affect
     * that run.
     */
    var token: String? = null

    override fun getName(): String? {
        return "CheckWhatsappUrlInteractor"
    }

    override fun onExecute() {
        val token = token
        try {
            // A missing or blank token throws here and ends in the Throwable catch, so it is
            // reported as code 4.
            if (token.isNullOrBlank()) {
                throw RuntimeException("Token must not empty")
            }
            if (whatsappAuthStore.isInvalidToken(token)) {
                postResult(1)
                return
            }
            if (whatsappAuthStore.isExpiredToken(token)) {
                postResult(2)
                return
            }

            // Check Token validity
            val response = whatsappAuthApi.checkWhatsappUrl(CheckWhatsappUrlRequest(token)).execute().body()
                    ?: throw RuntimeException("Response error")

            val responseError = response.errorCode
            // A null data block counts as invalid even when the error code is 0.
            val isValid = responseError == 0 && response.data?.isValid == true
            if (isValid) {
                // The token travels in the event's message field, and a missing user id becomes 0.
                val authResultEvent = AuthResultEvent.TokenCheckResult(token, response.data?.userid
                        ?: 0L)
                EventDispatcher.post("WHATSAPP_URL_TOKEN_CHECK_RESULT", authResultEvent, EventDispatcher.BusType.NETWORK_BUS)
                return
            }

            when (responseError) {
                // Only this server code is stored as expired and answered with 2. Any other
                // failure, including code 0 with isValid false, marks the token invalid and posts
                // 1.
                32000052 -> {
                    whatsappAuthStore.markExpiredToken(token)
                    postResult(2)
                }
                else -> {
                    whatsappAuthStore.markInvalidToken(token)
                    postResult(1)
                }
            }
        } catch (e: IOException) {
            // I/O failures post 3. Any other throwable, such as a null body or a blank token,
            // posts 4.
            postResult(3)
        } catch (e: Throwable) {
            postResult(4)
        }
    }

    private fun postResult(errorCode: Int) {
        val authResultEvent = AuthResultEvent.ErrorCodeResult(errorCode)
        EventDispatcher.post("WHATSAPP_URL_TOKEN_CHECK_RESULT", authResultEvent, EventDispatcher.BusType.NETWORK_BUS)
    }

}
