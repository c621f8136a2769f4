/*
 * Builds a login request from a WhatsApp token together with the device identifiers and client
 * version details. send() registers the request and then defers to ExtendedRequest. buildMessage()
 * reads the device id, fingerprint and security fingerprint fresh on each call.
 * skipRegisterSession is only copied into the message when shouldSkipRegister() says so, and the
 * same check is exposed to callers through the override.
 */
package com.dalveren.app.network.request.login

import android.util.Base64
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.compat.RequestCompat
import com.dalveren.app.network.request.extended.ExtendedRequest
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.util.zenbedex.SPSSDKDelegate
import com.dalveren.protocol.action.ClientIdentifier
import com.dalveren.protocol.action.ClientVersion
import com.dalveren.protocol.action.RequestWhatsappLogin
import com.squareup.wire.Message
import okio.ByteString

class WhatsappLoginRequest(val whatsappToken: String, val skipRegisterSession: String?) :
    ExtendedRequest(), RequestCompat, AutoLoginRequest {

    override fun getCommandId(): Int = 18

    override fun getCommandType(): Int = 2

    /**
     * register() is not called here. send() calls it before super.send().
     */
    override fun buildMessage(): Message {
        // The device id is held as Base64 text and is decoded to bytes below. The fingerprint is
        // used as raw bytes.
        val deviceId = ShopeeApplication.get().component.deviceStore().deviceId
        val fingerPrint = ShopeeApplication.get().component.deviceStore().fingerprintBytes
        return RequestWhatsappLogin.Builder().requestid(id.valueString)
            .whatsapp_token(whatsappToken).country("AR")
            .is_web(false)
            .client_identifier(
                ClientIdentifier.Builder()
                    .deviceid(ByteString.of(*Base64.decode(deviceId, Base64.DEFAULT)))
                    .device_fingerprint(ByteString.of(*fingerPrint))
                    .security_device_fingerprint(
                        SPSSDKDelegate.getDeviceFingerPrint(
                            ShopeeApplication.get()
                        )
                    )
                    .build()
            )
            .client_version(
                ClientVersion.Builder()
                    .appversion(683)
                    .app_version_name(AppUtils.getAppVersion())
                    .rn_version(ReactApplication.get().bundleVersion)
                    .sdk_version(AppUtils.getSdkVersion().toInt())
                    .build()
            ).also {
                // shouldSkipRegister() is true only for a non-blank value, so a null, empty or
                // whitespace-only skipRegisterSession leaves the field unset.
                if (shouldSkipRegister()) {
                    it.skip_register_session(skipRegisterSession)
                }
            }.build()
    }

    override fun send() {
        register()
        super.send()
    }

    override fun shouldSkipRegister(): Boolean {
        return !skipRegisterSession.isNullOrBlank()
    }
}
