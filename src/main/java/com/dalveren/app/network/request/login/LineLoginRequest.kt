package com.dalveren.app.network.request.login

import android.util.Base64
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.compat.RequestCompat
import com.dalveren.app.network.request.BaseRequest
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.util.ConnectionUtil
import com.dalveren.app.util.zenbedex.SPSSDKDelegate
import com.dalveren.protocol.action.DeviceExt
import com.dalveren.protocol.action.RequestLineLogin
import com.squareup.wire.Message
import okio.ByteString

/**
 * Login with a LINE account, sent as the plain command CMD_LINE_LOGIN (249); the reply is a
 * ResponseLineLogin. Device data is read from the device store when the message is built, as for
 * the Apple and Google logins.
 */
class LineLoginRequest : BaseRequest(), RequestCompat, AutoLoginRequest {
    var identityToken: String? = null
    var authorizationCode: String? = null
    var otpSeed = ""
    var thirdPartySignupVersion: Int? = null
    var registerSessionToken: String? = null

    override fun getRequestType(): Int {
        return 249
    }

    override fun shouldSkipRegister() = !registerSessionToken.isNullOrBlank()

    override fun buildMessage(): Message {
        val appComponent = ShopeeApplication.get()
        val dspStore = appComponent.appSession.deviceStore()
        val deviceIdStr = dspStore.deviceId
        val deviceFingerPrintByteArray = dspStore.fingerprintBytes
        val userAgent = ConnectionUtil.getInstance().userAgent

        val builder = RequestLineLogin.Builder()
            .requestid(id.valueString)
            .authorization_code(authorizationCode)
            .identity_token(identityToken)
            .otp_seed(otpSeed)
            .third_party_signup_version(thirdPartySignupVersion)
            .country("AR")
            .is_web(false)
            .is_user_login(true)
            .appversion(683)
            .app_version_name(AppUtils.getAppVersion())
            .rn_version(ReactApplication.get().bundleVersion)
            .source("2201")
            .platform(4)
            .ext(
                DeviceExt.Builder()
                    .deviceid(
                        ByteString.of(
                            *Base64.decode(deviceIdStr, Base64.DEFAULT)
                        )
                    )
                    .device_fingerprint(ByteString.of(*deviceFingerPrintByteArray))
                    .user_agent(userAgent)
                    .build()
            )
            .clientid(dspStore.clientId)
            .support_ivs(appComponent.appSession.getIvsHelper().isSupported())
            .security_device_fingerprint(SPSSDKDelegate.getDeviceFingerPrint(appComponent))
            .lang(dspStore.language)

        // A blank or null token leaves the field unset.
        if (!registerSessionToken.isNullOrBlank()) {
            builder.skip_register_session(registerSessionToken)
        }

        val loginRequestSender = appComponent.appSession.loginRequestSender
        loginRequestSender.collectRiskTags(appComponent, LoginCallback(builder))
        return builder.build()
    }

    override fun send() {
        // register must run before the base send.
        register()
        super.send()
    }
}
