/*
 * Builds the raw TCP packet for the verification-code login, tagged 171. Device data comes from
 * the session's device store, and the builder passes through the login request sender for risk
 * tags before it is serialized. shouldSkipRegister always returns true, whatever the constructor
 * received.
 */
package com.dalveren.app.network.request.login

import android.util.Base64
import com.renvemex.network.tcp.TcpFrame
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.request.BaseRequest
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.util.ConnectionUtil
import com.dalveren.app.util.zenbedex.SPSSDKDelegate
import com.dalveren.protocol.action.DeviceExt
import com.dalveren.protocol.action.VcodeAppLogin
import okio.ByteString

class VcodeLoginRequest2(
    val userId: Long,
    val token: String,
    val username: String?,
    val phone: String?,
    val email: String?,
    val currentLoggedInUserToken: String
) : BaseRequest(), AutoLoginRequest {

    override fun buildPacket(): TcpFrame {
        val appComponent = ShopeeApplication.get()
        val dspStore = appComponent.appSession.deviceStore()
        val deviceIdStr = dspStore.deviceId
        val deviceFingerPrintByteArray = dspStore.fingerprintBytes
        val userAgent = ConnectionUtil.getInstance().userAgent

        // The decoded device id goes in twice, once at the top level and once in DeviceExt, and
        // is_user_login is false here but true in the other login requests.
        val builder = VcodeAppLogin.Builder()
            .requestid(id.valueString)
            .appversion(683)
            .country("AR")
            .deviceid(ByteString.of(*Base64.decode(deviceIdStr, Base64.DEFAULT)))
            .timestamp((System.currentTimeMillis() / 1000L).toInt()) //epoch second
            .ext(
                DeviceExt.Builder()
                    .deviceid(ByteString.of(*Base64.decode(deviceIdStr, Base64.DEFAULT)))
                    .device_fingerprint(ByteString.of(*deviceFingerPrintByteArray))
                    .user_agent(userAgent)
                    .build()
            )
            .is_user_login(false)
            .phone(phone)
            .username(username)
            .email(email)
            .vcode_token(token)
            .source("2201")
            .app_version_name(AppUtils.getAppVersion())
            .rn_version(ReactApplication.get().bundleVersion)
            .clientid(dspStore.clientId)
            .security_device_fingerprint(SPSSDKDelegate.getDeviceFingerPrint(appComponent))

        // currentLoggedInUserToken is non-null, so only an empty or whitespace-only token leaves
        // skip_register_session unset.
        if (currentLoggedInUserToken.isNotBlank()) {
            builder.skip_register_session(currentLoggedInUserToken)
        }

        val loginRequestSender = appComponent.appSession.loginRequestSender
        // Risk tags are written into the builder through LoginCallback before it is serialized on
        // the next line, so they end up in the frame bytes.
        loginRequestSender.collectRiskTags(appComponent, LoginCallback(builder))

        return TcpFrame(171, builder.build().toByteArray())
    }

    /**
     * Skipping register does not depend on currentLoggedInUserToken being blank.
     */
    override fun shouldSkipRegister() = true
}
