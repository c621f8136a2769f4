/*
 * Turns combined module-and-bundle download status updates into events sent on the emitter of the
 * DownloadDFModulesAndRNBundlesBridge that started the download. These updates do not become
 * direct bridge responses.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import com.google.gson.JsonObject
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.proto.CombinedDownloadStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetCombinedDownloadSessionStatusResponse
import com.dalveren.web.sdk.bridge.internal.BridgeMessage

class CombinedDownloadStatusListener(private val bridge: DownloadDFModulesAndRNBundlesBridge) :
    CombinedDownloadStatusCallback {
    override fun onResponse(response: ApiResponse<DynamicFeaturesGetCombinedDownloadSessionStatusResponse>) {
        // Only responses with errorCode 0 produce an event, and their data is taken as non-null.
        // Every other response is dropped silently.
        if (response.errorCode == 0) {
            val statusResponse = response.data!!
            val event: JsonObject = JsonObject()
            event.addProperty("type", "DynamicFeaturesCombinedDownloadSessionStatus")
            event.add("data", statusResponse.toJsonObject())
            bridge.emitter.sendMessage(BridgeMessage.forEvent("didReceiveAppEvent", event))
        }
    }
}
