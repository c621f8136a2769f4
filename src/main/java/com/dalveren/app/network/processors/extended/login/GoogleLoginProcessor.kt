/*
 * Decodes a login response and routes the outcome as either a string-keyed network bus event or a
 * call to the login result handler. parseResponse pairs the decoded message with its request id.
 * handleResponse copies the response into a ResponseCommon, and then branches on errcode. A
 * success records tracking when enabled, then either diverts to an intercept event or completes
 * the login. Code 59 and the remaining codes each post their own bus event.
 */
package com.dalveren.app.network.processors.extended.login

import android.text.TextUtils
import android.util.Pair
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.network.processors.extended.ExtendedProcessor2
import com.dalveren.app.ui.auth2.flow.LoginFlow
import com.dalveren.app.ui.auth2.tracking.AuthTracker
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.action.ResponseGoogleLogin
import com.squareup.wire.Message
import java.io.IOException

class GoogleLoginProcessor : ExtendedProcessor2<ResponseGoogleLogin> {
    @Throws(IOException::class)
    override fun parseResponse(bytes: ByteArray?): Pair<String, ResponseGoogleLogin> {
        // Null bytes are decoded with length 0 instead of throwing here.
        val result = NetworkProvider.wire.parseFrom(
            bytes,
            0,
            bytes?.size ?: 0,
            ResponseGoogleLogin::class.java
        )
        return Pair(result.requestid, result)
    }

    override fun handleResponse(requestId: String?, message: Message?) {
        // When message is null, or is not this response type, nothing is posted.
        val result = message as ResponseGoogleLogin?
        if (result != null) {
            val common = ResponseCommon.Builder()
                .requestid(result.requestid)
                .errcode(result.errcode)
                .err_message(result.err_message)
                .token(result.token)
                .userid(result.acc?.userid)
                .shopid(result.acc?.shopid)
                .country(result.acc?.country)
                .acc(result.acc)
                .timestamp(result.timestamp)
                .email(result.email)
                .has_login_password(result.has_login_password)
                .masked_phone(result.masked_phone)
                .is_bind(result.is_bind)
                .m_token(result.m_token)
                .otp_delivery_channel(result.otp_delivery_channel)
                .otp_available_channels(result.otp_available_channels)
                .otp_tracking_id(result.otp_tracking_id)
                .is_new_create(result.is_new_create)
                .ivs_flow_no(result.ivs_flow_no)
                .ivs_token(result.ivs_token)
                .build()

            // login success
            if (result.errcode == 0) {
                // Tracking depends on this flag alone; the login is still routed below when it is
                // off.
                if (LoginFlow.eventBusRegistered) {
                    if (common.is_bind == true) {
                        AuthTracker.INSTANCE.trackBindAccountSuccess(
                            LoginFlow.loginType,
                            LoginFlow.socialLoginType,
                            true
                        )
                    } else {
                        // A null socialLoginType is replaced before it is added to the JSON, and a
                        // null is_new_create is sent as false.
                        val registerChannel: String = LoginFlow.socialLoginType ?: ""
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

                val context = ShopeeApplication.get()
                // Both conditions must hold to divert. For example, if intercept is enabled but
                // is_new_create is false or null, the login completes through onLoginResponse with
                // 4 as usual.
                if (context.appSession.featureConfig().isInterceptEnabled && common.is_new_create == true) {
                    // The intercept event carries the full copied response, so its listener has
                    // the token and account needed to continue the login.
                    EventBus.post("GOOGLE_INTERCEPT_LOGIN", BusEvent(common),
                        EventBus.BusType.NETWORK_BUS)
                } else {
                    context.appSession.loginResultHandler().onLoginResponse(common, 4)
                }
            } else if (result.errcode == 59) {
                // An empty BusEvent is posted, so register listeners receive no response data.
                EventBus.post("GOOGLE_LOGIN_REGISTER", BusEvent(),
                    EventBus.BusType.NETWORK_BUS)
            } else {
                // Each errcode other than 0 and 59 lands here, and the copied response goes with
                // the event.
                EventBus.post("GOOGLE_LOGIN_FAIL", BusEvent(common),
                    EventBus.BusType.NETWORK_BUS)
            }
        }
    }

    override fun getCommandId2(): Int {
        return 2
    }

    override fun getProcessType(): Int {
        return 2
    }
}
