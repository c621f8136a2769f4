package com.dalveren.sz.mediasdk.bridge.internal

import android.app.Activity
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeResponse
import com.dalveren.web.sdk.bridge.internal.BridgeMessage

/**
 * A class is created to specify the type of data passed to JS.
 */
abstract class BridgeModule<Request>(
        @JvmField val activity: Activity,
        request: Class<Request>)
    : com.dalveren.web.sdk.bridge.internal.BridgeModule<Request, SSZMediaBridgeResponse>(activity, request, SSZMediaBridgeResponse::class.java) {

    /**
     * Fixes the response type to SSZMediaBridgeResponse and only forwards to the base class.
     */
    override fun sendResponse(response: SSZMediaBridgeResponse) {
        super.sendResponse(response)
    }

    /**
     * Sends an event to the web side listener.
     * @param eventName name of the event
     * @param response data to send to the jsSDK
     */
    fun emitEvent(eventName: String, response: SSZMediaBridgeResponse) {
        // With no emitter attached, the event is dropped without any error.
        val eventEmitter = getEmitter()
        eventEmitter?.sendMessage(BridgeMessage.forEvent(eventName, response))
    }
}
