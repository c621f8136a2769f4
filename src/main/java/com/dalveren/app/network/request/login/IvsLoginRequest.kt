/*
 * Builds the protobuf login message for the IVS verification login. It takes device data from the
 * session's device store and adds the caller-set ivsFlowNo, ivsSignature and ivsMethod together
 * with a seconds timestamp. Unlike the Apple and Google requests, it neither collects risk tags
 * nor overrides send. A non-blank registerSessionToken adds skip_register_session and makes
 * shouldSkipRegister return true.
 */
package com.dalveren.app.network.request.login

import android.util.Base64
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.compat.RequestCompat
import com.dalveren.app.network.request.extended.ExtendedRequest
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.util.ConnectionUtil
import com.dalveren.app.util.zenbedex.SPSSDKDelegate
import com.dalveren.protocol.action.DeviceExt
import com.dalveren.protocol.action.RequestIVSLogin
import com.squareup.wire.Message
import okio.ByteString

class IvsLoginRequest : ExtendedRequest(), RequestCompat, AutoLoginRequest {
    var ivsFlowNo = ""
    var ivsSignature = ""
    var ivsFlowType = 0
    var ivsMethod = 0
    var registerSessionToken: String? = null

    override fun getCommandId(): Int {
        return 12
    }

    /**
     * Whitespace-only tokens count as missing here, the same as null.
     */
    override fun shouldSkipRegister() = !registerSessionToken.isNullOrBlank()

    override fun buildMessage(): Message {
        val appComponent = ShopeeApplication.get()
        val dspStore = appComponent.appSession.deviceStore()
        val deviceIdStr = dspStore.deviceId
        val deviceFingerPrintByteArray = dspStore.fingerprintBytes
        val userAgent = ConnectionUtil.getInstance().userAgent
        val clientId = dspStore.clientId

        // The timestamp is whole epoch seconds: 1,700,000,000,123 ms divided by 1000 gives
        // 1,700,000,000, which still fits in an Int. No language or React bundle version is set on
        // this request.
        val builder = RequestIVSLogin.Builder()
            .requestid(id.valueString)
            .country("AR")
            .is_web(false)
            .is_user_login(true)
            .appversion(683)
            .app_version_name(AppUtils.getAppVersion())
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
            .timestamp((System.currentTimeMillis() / 1000L).toInt())
            .ivs_flow_no(ivsFlowNo)
            .ivs_signature(ivsSignature)
            .ivs_method(ivsMethod)
            .security_device_fingerprint(SPSSDKDelegate.getDeviceFingerPrint(appComponent))
        // The token is sent only when it passes the same non-blank test that shouldSkipRegister
        // uses.
        if (!registerSessionToken.isNullOrBlank()) {
            builder.skip_register_session(registerSessionToken)
        }
        return builder.build()
    }

    override fun getCommandType(): Int {
        return 2
    }
}
