/*
 * Builds the protobuf login message for the Google token login, in the same shape as the Apple one
 * but without first and last names. Device data comes from the session's device store, and the
 * builder passes through the login request sender for risk tags before build(). send always calls
 * register() ahead of the base send, and shouldSkipRegister depends on whether
 * registerSessionToken is blank.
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
import com.dalveren.protocol.action.RequestGoogleLogin
import com.squareup.wire.Message
import okio.ByteString

class GoogleLoginRequest : ExtendedRequest(), RequestCompat, AutoLoginRequest {
    /**
     * These defaults are empty strings, so a caller that never sets one still sends the field, as
     * an empty value.
     */
    var identityToken = ""
    var authorizationCode = ""
    var username = ""
    var email = ""
    var portrait = ""
    var otpSeed = ""
    var thirdPartySignupVersion: Int? = null
    var registerSessionToken: String? = null

    override fun getCommandId(): Int {
        return 2
    }

    /**
     * This returns true only for a token with at least one non-whitespace character.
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

        // deviceIdStr must be valid Base64, because decoding it inside the ext block throws on bad
        // input and stops the build.
        val builder = RequestGoogleLogin.Builder()
            .requestid(id.valueString)
            .authorization_code(authorizationCode)
            .identity_token(identityToken)
            .username(username)
            .email(email)
            .portrait(portrait)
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
            .clientid(clientId)
            .support_ivs(appComponent.appSession.getIvsHelper().isSupported())
            .security_device_fingerprint(SPSSDKDelegate.getDeviceFingerPrint(appComponent))
            .lang(lang)

        // The skip-register session field is left unset for a null or blank token, which matches
        // the result of shouldSkipRegister.
        if (!registerSessionToken.isNullOrBlank()) {
            builder.skip_register_session(registerSessionToken)
        }

        val loginRequestSender = appComponent.appSession.loginRequestSender
        // The risk-tag step writes into this same builder through LoginCallback, so it has to come
        // before build() on the next line.
        loginRequestSender.collectRiskTags(appComponent, LoginCallback(builder))
        return builder.build()
    }

    override fun send() {
        // register has to come before the base send.
        register()
        super.send()
    }

    override fun getCommandType(): Int {
        return 2
    }
}
