package com.dalveren.addon.shake.bridge.web

import com.dalveren.addon.shake.ShakeDetectionProvider
import com.dalveren.web.sdk.bridge.internal.BridgeMessage
import com.dalveren.web.sdk.bridge.internal.BridgeModule

/**
 * Sends each shake to the page as a "SHAKE_EVENT" event.
 */
class ShakeCallback(private val bridge: BridgeModule<*, *>) : ShakeDetectionProvider.ShakeCallback {
    override fun onShake() {
        bridge.emitter?.sendMessage(BridgeMessage.forEvent("SHAKE_EVENT", ""))
    }
}
