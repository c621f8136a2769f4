package com.dalveren.app.network.request

import android.util.Base64
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.compat.RequestCompat
import com.dalveren.app.network.request.login.FacebookLoginRequest
import com.dalveren.app.network.request.login.GoogleLoginRequest
import com.dalveren.app.network.request.login.LoginCallback
import com.dalveren.app.network.request.login.fingerprintBytes
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.util.ConnectionUtil
import com.dalveren.app.util.zenbedex.SPSSDKDelegate
import com.dalveren.protocol.action.DeviceExt
import com.dalveren.protocol.action.Login
import com.squareup.wire.Message
import okio.ByteString

/**
 * A login held back until the auth flow could receive its reply (LoginFlow.sendPending). A held
 * social token goes out as its own login (sendByPendingId: Facebook access token,
 * sendByPendingPhone: Google ID token); a held account token or email goes out as a plain login,
 * command 0x0d, with storedValue as the session to skip sign-up for.
 */
class PendingLoginRequest : BaseRequest(), RequestCompat {
    var accessToken: String? = null
    var refreshToken: String? = null
    var email: String? = null
    var storedValue: String? = null

    override fun getRequestType() = 0x0d

    override fun buildMessage(): Message {
        val app = ShopeeApplication.get()
        val deviceStore = app.appSession.deviceStore()
        val deviceId = ByteString.of(*Base64.decode(deviceStore.deviceId, Base64.DEFAULT))
        val builder = Login.Builder()
            .requestid(id.valueString)
            .is_user_login(true)
            .deviceid(deviceId)
            .country("AR")
            .is_web(false)
            .appversion(683)
            .timestamp((System.currentTimeMillis() / 1000).toInt())
            .ext(
                DeviceExt.Builder()
                    .deviceid(deviceId)
                    .device_fingerprint(ByteString.of(*deviceStore.fingerprintBytes))
                    .user_agent(ConnectionUtil.getInstance().userAgent)
                    .build()
            )
            .source("2201")
            .app_version_name(AppUtils.getAppVersion())
            .rn_version(ReactApplication.get().bundleVersion)
            .clientid(deviceStore.clientId)
            .security_device_fingerprint(SPSSDKDelegate.getDeviceFingerPrint(app))
            .lang(deviceStore.language)
            // The access token is the login token; the refresh token stands in when it is missing.
            .token(accessToken ?: refreshToken)
            .email(email)
        if (!storedValue.isNullOrBlank()) {
            builder.skip_register_session(storedValue)
        }
        app.appSession.loginRequestSender.collectRiskTags(app, LoginCallback(builder))
        return builder.build()
    }

    override fun send() {
        register()
        super.send()
    }

    /** Resends a held Facebook login with its access token. */
    fun sendByPendingId(pendingId: String?) {
        FacebookLoginRequest().apply {
            setFbAccessToken(pendingId)
        }.send()
    }

    /** Resends a held Google login with its ID token. */
    fun sendByPendingPhone(pendingPhone: String?) {
        GoogleLoginRequest().apply {
            identityToken = pendingPhone ?: ""
        }.send()
    }
}
