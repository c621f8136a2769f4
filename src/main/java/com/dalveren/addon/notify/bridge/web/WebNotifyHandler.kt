/*
 * Handles the webNotify bridge call. A request with a non-empty notifyType is posted to the
 * NotifyBridge. When React Native is ready and has a current context, the request is also
 * re-emitted to JavaScript as a didReceiveWebEvent. No response is sent back.
 */
package com.dalveren.addon.notify.bridge.web

import android.content.Context
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.JsonObject
import com.dalveren.react.sdk.bridge.modules.app.notify.NotifyBridge
import com.dalveren.app.react.ReactApplication
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class WebNotifyHandler(context: Context?, private val provider: NotifyBridge) : BridgeModule<JsonObject, Void>(context, JsonObject::class.java, Void::class.java) {

    override fun getModuleName(): String {
        return "webNotify"
    }

    override fun onBridgeCalled(request: JsonObject?) {
        // A null request or an absent notifyType key yields null, and the check below then skips
        // all work.
        val notifyType = request?.get("notifyType")?.asString
        if (!notifyType.isNullOrEmpty()) {
            provider.postNotification(notifyType, request)
            val rnApp = ReactApplication.get()
            // Forward the web event to React Native
            if (rnApp.isReactReady) {
                val instanceManager = rnApp.component.getReactInstanceManager()
                val ctx = instanceManager?.currentReactContext
                if (null != ctx) {
                    val activity = ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    // The payload holds the type plus the whole request re-serialized as a string,
                    // so JavaScript must parse data a second time.
                    val dataJson = JsonObject().apply {
                        addProperty("type", notifyType)
                        addProperty("data", request.toString())
                    }
                    activity.emit("didReceiveWebEvent", dataJson.toString())
                }
            }
        }
    }
}
