/*
 * Turns "OTP_RECEIVED" network-bus events into successful bridge responses for the web promise
 * held by responder. register and unregister pass the same listener instance, so they must be
 * called on the same object. The UI hooks do nothing.
 */
package com.dalveren.app.web2.bridge.otp

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.web.sdk.bridge.internal.BridgeResponse
import com.dalveren.web.sdk.bridge.internal.WebPromise
import com.dalveren.web.sdk.bridge.protocol.otp.OtpResponse

class OtpReceiverBridge(val responder: OtpCallbackHolder) : EventHandler {

    /**
     * Held as a field so that both bus calls use the identical listener.
     */
    val otpEventListener = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            // A null event or non-String data throws here instead of resolving the promise.
            val otp = event!!.data as String
            val response = BridgeResponse.ofSuccessData(OtpResponse(otp))
            // The pending web promise is resolved with the received OTP, if one is waiting
            val promise: WebPromise<BridgeResponse<OtpResponse>>? = responder.callback
            promise?.resolve(response)
        }
    }

    override fun register() {
        EventBus.register("OTP_RECEIVED", otpEventListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("OTP_RECEIVED", otpEventListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {
        // Empty
    }

    override fun unregisterUI() {
        // Empty
    }
}
