/*
 * Decodes a login response and turns it into one outcome on the app session. parseResponse decodes
 * the wire message and pairs it with its request id. handleResponse copies the response and its
 * account fields into a ResponseCommon, then branches on errcode. On 0 it may record tracking
 * events and then always hands the result to the login result handler; 59 posts the register
 * payload; any other code posts the failure payload, which carries the copied response.
 */
package com.dalveren.app.network.processors.extended.login

import android.text.TextUtils
import android.util.Pair
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.network.processors.extended.ExtendedProcessor2
import com.dalveren.app.ui.auth2.flow.LoginFlow
import com.dalveren.app.ui.auth2.tracking.AuthTracker
import com.dalveren.protocol.action.ResponseAppleLogin
import com.dalveren.protocol.action.ResponseCommon
import com.squareup.wire.Message
import java.io.IOException

class AppleLoginProcessor : ExtendedProcessor2<ResponseAppleLogin> {
    @Throws(IOException::class)
    override fun parseResponse(bytes: ByteArray?): Pair<String, ResponseAppleLogin> {
        // A null array is passed on with length 0 rather than failing at this call.
        val result = NetworkProvider.wire.parseFrom(
            bytes, 0, bytes?.size ?: 0, ResponseAppleLogin::class.java)
        return Pair(result.requestid, result)
    }

    override fun handleResponse(requestId: String?, message: Message?) {
        // A null message ends handling here, so nothing is posted and nothing is tracked.
        val result = message as ResponseAppleLogin?
        result?.let {
            // userid, shopid and country are read from acc, so a response without acc leaves all
            // three null while every other field is copied straight across.
            val common = ResponseCommon.Builder()
                .requestid(it.requestid)
                .errcode(it.errcode)
                .err_message(it.err_message)
                .token(it.token)
                .userid(it.acc?.userid)
                .shopid(it.acc?.shopid)
                .country(it.acc?.country)
                .acc(it.acc)
                .timestamp(it.timestamp)
                .email(it.email)
                .m_token(it.m_token)
                .has_login_password(it.has_login_password)
                .masked_phone(it.masked_phone)
                .is_bind(it.is_bind)
                .otp_delivery_channel(it.otp_delivery_channel)
                .otp_available_channels(it.otp_available_channels)
                .otp_tracking_id(it.otp_tracking_id)
                .is_new_create(it.is_new_create)
                .ivs_flow_no(it.ivs_flow_no)
                .ivs_token(it.ivs_token)
                .build()

            // login success
            if (it.errcode == 0) {
                // Tracking runs only while this flag is set, but onLoginResponse below runs on
                // every success whether the flag is set or not.
                if (LoginFlow.eventBusRegistered) {
                    // is_bind is nullable, so only an explicit true counts as a bind; null falls
                    // through to the third-party connection event.
                    if (common.is_bind == true) {
                        AuthTracker.INSTANCE.trackBindAccountSuccess(
                            LoginFlow.loginType,
                            LoginFlow.socialLoginType,
                            true
                        )
                    } else {
                        val registerChannel: String = LoginFlow.socialLoginType ?: ""
                        // A null is_new_create is reported as false, and a null or empty email
                        // reports is_email_empty as true.
                        val isNewlyCreated = common.is_new_create
                        val isEmailEmpty = TextUtils.isEmpty(
                            common.email)
                        val data = JsonObject()
                        data.addProperty("register_channel",
                            registerChannel)
                        data.addProperty("is_new_created_third_party",
                            isNewlyCreated == true)
                        data.addProperty("is_email_empty", isEmailEmpty)
                        AuthTracker.INSTANCE.trackUserAction("third_party_connection",
                            "action_connected_third_party_success", null, null, data)
                    }
                }

                val shopeeApplication = ShopeeApplication.get()
                // The copied response goes to the shared login result handler with code 5, the
                // same path the other processors use with their own codes.
                shopeeApplication.appSession.loginResultHandler().onLoginResponse(common, 5)
            } else if (it.errcode == 59) {
                // not register account
                val shopeeApplication = ShopeeApplication.get()
                shopeeApplication.appSession.eventBus().events().registerPayload.post()
            } else {
                // login fail
                val shopeeApplication = ShopeeApplication.get()
                shopeeApplication.appSession.eventBus().events().loginFailPayload
                    .apply {
                        // data is assigned before post so that subscribers receive this response's
                        // fields rather than whatever the payload held before.
                        data = common
                        post()
                    }
            }
        }
    }

    /**
     * Command id 1. The other login processors use 2, 12 and 18 and share process type 2.
     */
    override fun getCommandId2(): Int {
        return 1
    }

    override fun getProcessType(): Int {
        return 2
    }
}
