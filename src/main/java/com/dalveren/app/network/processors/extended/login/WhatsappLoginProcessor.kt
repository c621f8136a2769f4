/*
 * Decodes a login response and settles it against the pending request it answers. handleResponse
 * builds a ResponseCommon using the requestId argument, then removes the pending request, which
 * must be a WhatsappLoginRequest. On errcode 0 it either posts a vcode event or completes the
 * login. Codes 2 and 7 first mark the request's token expired or invalid in the auth store. Every
 * other path posts the failure event through postLoginFail.
 */
package com.dalveren.app.network.processors.extended.login

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.network.processors.extended.ExtendedProcessor2
import com.dalveren.app.network.request.BaseRequest
import com.dalveren.app.network.request.login.AutoLoginRequest
import com.dalveren.app.network.request.login.WhatsappLoginRequest
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.action.ResponseWhatsappLogin
import com.squareup.wire.Message
import java.io.IOException

class WhatsappLoginProcessor : ExtendedProcessor2<ResponseWhatsappLogin> {

    fun postLoginFail(common: ResponseCommon) {
        val shopeeApplication = ShopeeApplication.get()
        shopeeApplication
            .appSession
            .eventBus()
        // The failure event carries the given response, so listeners can read its errcode and
        // message.
        EventBus.post("WHATSAPP_URL_LOGIN_FAIL", BusEvent(common), EventBus.BusType.NETWORK_BUS)
    }

    @Throws(IOException::class)
    override fun parseResponse(byte: ByteArray?): Pair<String, ResponseWhatsappLogin> {
        val wire = NetworkProvider.wire
        // The !! throws NullPointerException on null bytes, whereas the other login processors
        // pass length 0 instead.
        val responseWhatsappLogin = wire.parseFrom(
            byte!!, 0, byte.size, ResponseWhatsappLogin::class.java)
        return Pair(responseWhatsappLogin.requestid, responseWhatsappLogin)
    }

    override fun handleResponse(requestId: String?, message: Message?) {
        val result = message as ResponseWhatsappLogin?
        if (result == null) {
            // A null message still produces a failure, built from the requestId argument with
            // errcode -1.
            val common: ResponseCommon = ResponseCommon.Builder().requestid(requestId)
                .errcode(-1).build()
            postLoginFail(common)
            return
        }

        // requestid is taken from the argument rather than the decoded message. debug_msg is
        // copied here as well, and a null timestamp becomes 0 after toInt.
        val common: ResponseCommon = ResponseCommon.Builder().requestid(requestId)
            .errcode(result.errcode).err_message(result.err_message).debug_msg(result.debug_msg)
            .token(result.token).userid(result.acc?.userid)
            .shopid(result.acc?.shopid).country(result.acc?.country).acc(result.acc)
            .is_new_create(result.is_new_create)
            .ivs_flow_no(result.ivs_flow_no)
            .ivs_token(result.ivs_token)
            .timestamp(result.timestamp?.toInt() ?: 0)
            .build()

        val request: BaseRequest? = RequestManager.getInstance().removeRequest(requestId)
        // Requires the pending request to be a WhatsappLoginRequest; null or any other type posts
        // the failure here and returns before any other event is posted.
        val whatsappRequest = request as? WhatsappLoginRequest
        if (whatsappRequest == null) {
            postLoginFail(common)
            return
        }
        // The token is read before branching so that errcodes 2 and 7 can mark it in the auth
        // store.
        val token = whatsappRequest.whatsappToken
        when (common.errcode) {
            0 -> {
                // On success, a request that is also an AutoLoginRequest whose shouldSkipRegister
                // returns true gets the vcode event and does not complete the login.
                if (request is AutoLoginRequest && request.shouldSkipRegister()) {
                    val shopeeApplication = ShopeeApplication.get()
                    shopeeApplication
                        .appSession
                        .eventBus()
                    EventBus.post("WHATSAPP_URL_LOGIN_VCODE", BusEvent(common), EventBus.BusType.NETWORK_BUS)
                    return
                }
                val shopeeApplication = ShopeeApplication.get()
                // Every other success completes the login through the shared handler with code 7.
                shopeeApplication
                    .appSession
                    .loginResultHandler()
                    .onLoginResponse(common, 7)
                return
            }
            2 -> {
                // errcode 2 marks the token expired before the failure is posted.
                ShopeeApplication.get()
                    .appSession
                    .whatsappAuthStore()
                    .markExpiredToken(token)
                postLoginFail(common)
                return
            }
            7 -> {
                // errcode 7 marks this token invalid before the failure is posted.
                ShopeeApplication.get()
                    .appSession
                    .whatsappAuthStore()
                    .markInvalidToken(token)
                postLoginFail(common)
                return
            }
        }
        // Any errcode other than 0, 2 and 7 ends here as a failure.
        postLoginFail(common)
    }

    /**
     * Command id 18, paired with the same process type 2 as the other login processors.
     */
    override fun getCommandId2(): Int {
        return 18
    }

    override fun getProcessType(): Int {
        return 2
    }
}
