package com.dalveren.web.sdk.bridge.module.otp

import android.content.Context
import com.dalveren.app.web2.bridge.otp.OtpCallbackHolder
import com.dalveren.navigator.Jsonable
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResponse
import com.dalveren.web.sdk.bridge.protocol.otp.OtpResponse

/**
 * The "startListenForOtp" bridge: from now on, an OTP read from an SMS answers this call.
 */
@Suppress("UNCHECKED_CAST")
class StartOtpBridge(context: Context, private val holder: OtpCallbackHolder) :
    BridgeModule<Jsonable, BridgeResponse<OtpResponse>>(
        context,
        Jsonable::class.java,
        BridgeResponse::class.java as Class<BridgeResponse<OtpResponse>>
    ) {
    override fun onBridgeCalled(request: Jsonable?) {
        holder.callback = webPromise
        holder.eventListener.register()
    }

    override fun onDestroy() {
        holder.eventListener.unregister()
    }

    override fun getModuleName(): String = "startListenForOtp"
}
