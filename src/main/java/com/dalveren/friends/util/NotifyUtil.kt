/*
 * Forwards an app event from native code to the React Native JavaScript side. notifyRNAppEvent
 * wraps the type and data into a JSON string. It then walks from the module registry to the React
 * host, the instance manager, the current context and the event emitter. When any link in that
 * chain is missing, it logs and drops the event, with no retry.
 */
package com.dalveren.friends.util

import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.JsonObject
import com.dalveren.app.react.ReactApplication
import com.dalveren.sdk.moduleRegistry
import com.dalveren.sz.bizcommon.logger.AppLogger

object NotifyUtil {
    var DID_RECEIVE_FRIEND_STATUS_UPDATE = "didReceiveFriendStatusUpdate"
    const val TAG = "NotifyUtil"

    /**
     * Both arguments travel inside the payload as the fields type and data, while the emitted
     * event name is always didReceiveAppEvent, so JavaScript listeners tell events apart by type.
     */
    fun notifyRNAppEvent(eventType: String?, eventData: String?) {
        val jsonObject = JsonObject()
        AppLogger.info(TAG, "didReceiveAppEvent eventType:${eventType} and eventData:$eventData")
        jsonObject.addProperty("type", eventType)
        jsonObject.addProperty("data", eventData)
        val event = jsonObject.toString()
        try {
            val reactModule = moduleRegistry?.reactTabFactory
            if (reactModule == null) {
                AppLogger.info("RnNotifier", "RN moduel is null for event = = didReceiveAppEvent")
                return
            }
            val reactApplication = ReactApplication.get()
            val reactInstanceManager = if (reactApplication.hasReactHost) {
                reactApplication.component.getReactInstanceManager()
            } else {
                null
            }
            if (reactInstanceManager == null) {
                AppLogger.info("RnNotifier", "Obtained manager is null for event = didReceiveAppEvent")
                return
            }
            val reactContext = reactInstanceManager.currentReactContext
            if (reactContext == null) {
                AppLogger.info("RnNotifier", "Obtained react context is null for event = didReceiveAppEvent")
                return
            }
            val rctDeviceEventEmitter = reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            if (rctDeviceEventEmitter == null) {
                AppLogger.error(
                    Exception("Obtained jsModule is null for event = didReceiveAppEvent"),
                    "Obtained jsModule for event = didReceiveAppEvent"
                )
            } else {
                // The payload is sent as a string rather than a map, so the listener receives JSON
                // text that it has to parse.
                rctDeviceEventEmitter.emit("didReceiveAppEvent", event)
            }
        } catch (err: Throwable) {
            AppLogger.error(Exception("Notify failed for event = didReceiveAppEvent"), "Notify failed for event = didReceiveAppEvent")
        }
    }
}
