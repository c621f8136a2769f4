/*
 * Reports module download session status to the web side as didReceiveAppEvent events on the
 * DownloadDFModulesBridge emitter. Sessions that need confirmation are handed back to the
 * provider.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesRegistry
import com.dalveren.addon.dynamicfeatures.proto.DownloadStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDownloadSessionStatusResponse
import com.dalveren.web.sdk.bridge.internal.BridgeMessage

class DownloadStatusListener(private val bridge: DownloadDFModulesBridge) : DownloadStatusCallback {
    override fun onResponse(response: ApiResponse<DynamicFeaturesGetDownloadSessionStatusResponse>) {
        // A response with a nonzero errorCode emits no event and triggers no confirmation.
        if (response.errorCode == 0) {
            val statusResponse = response.data!!
            val event: JsonObject = JsonObject()
            event.addProperty("type", "DynamicFeaturesDownloadSessionStatus")
            event.add("data", statusResponse.toJsonObject())
            // The event is sent before confirmation is requested, so the web side also sees the
            // status-8 update.
            bridge.emitter.sendMessage(BridgeMessage.forEvent("didReceiveAppEvent", event))
            // On status 8 the session is handed to the provider together with the hosting activity
            if (statusResponse.status == 8) {
                val context = bridge.context
                // confirmDownload needs an Activity. If the bridge context is any other kind of
                // Context, the event is still emitted but no confirmation is requested.
                if (context is Activity) {
                    DynamicFeaturesRegistry.provider.confirmDownload(context, statusResponse.sessionId)
                }
            }
        }
    }
}
