/*
 * Builds the protobuf login message for a token-based third-party login. buildMessage reads device
 * id, fingerprint, client id and language from the session's device store and fills a
 * RequestAppleLogin builder with the caller-set fields and fixed client values. It hands that
 * builder to the login request sender to collect risk tags, then builds it. A non-blank
 * registerSessionToken both adds skip_register_session to the message and makes shouldSkipRegister
 * return true.
 */
package com.dalveren.app.network.request.login

import android.util.Base64
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.compat.RequestCompat
import com.dalveren.app.network.request.extended.ExtendedRequest
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.util.ConnectionUtil
import com.dalveren.app.util.zenbedex.SPSSDKDelegate
import com.dalveren.protocol.action.DeviceExt
import com.dalveren.protocol.action.RequestAppleLogin
import com.squareup.wire.Message
import okio.ByteString

class AppleLoginRequest : ExtendedRequest(), RequestCompat, AutoLoginRequest {
    /**
     * The string fields default to empty, not null, so each is always written to the builder; only
     * the nullable fields below may go out unset.
     */
    var identityToken = ""
    var authorizationCode = ""
    var username = ""
    var email = ""
    var portrait = ""
    var otpSeed = ""
    var thirdPartySignupVersion: Int? = null
    var registerSessionToken: String? = null
    var firstName: String? = null
    var lastName: String? = null

    override fun getCommandId(): Int {
        return 1
    }

    /**
     * Null, empty or whitespace-only tokens such as "  " all count as absent, so register is not
     * skipped.
     */
    override fun shouldSkipRegister() = !registerSessionToken.isNullOrBlank()

    override fun buildMessage(): Message {
        val appComponent = ShopeeApplication.get()
        val dspStore = appComponent.appSession.deviceStore()
        val deviceIdStr = dspStore.deviceId
        val deviceFingerPrintByteArray = dspStore.fingerprintBytes
        val userAgent = ConnectionUtil.getInstance().userAgent
        val clientId = dspStore.clientId
        val lang = dspStore.language

        // The stored device id is Base64 text that is decoded to raw bytes for DeviceExt; a
        // malformed value makes Base64.decode throw before any message exists.
        val builder = RequestAppleLogin.Builder()
            .requestid(id.valueString)
            .authorization_code(authorizationCode)
            .identity_token(identityToken)
            .username(username)
            .email(email)
            .portrait(portrait)
            .third_party_signup_version(thirdPartySignupVersion)
            .otp_seed(otpSeed)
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
            .clientid(clientId)
            .support_ivs(appComponent.appSession.getIvsHelper().isSupported())
            .security_device_fingerprint(SPSSDKDelegate.getDeviceFingerPrint(appComponent))
            .first_name(firstName)
            .last_name(lastName)
            .lang(lang)

        // This uses the same blankness test as shouldSkipRegister, so the flag and the message
        // field always agree.
        if (!registerSessionToken.isNullOrBlank()) {
            builder.skip_register_session(registerSessionToken)
        }

        val loginRequestSender = appComponent.appSession.loginRequestSender
        // LoginCallback wraps the live builder, and build() runs straight after, so the message
        // holds whatever the risk-tag step has set on the builder by then.
        loginRequestSender.collectRiskTags(appComponent, LoginCallback(builder))
        return builder.build()
    }

    override fun send() {
        // register must run before the base send.
        register()
        super.send()
    }

    override fun getCommandType(): Int {
        return 2
    }
}
