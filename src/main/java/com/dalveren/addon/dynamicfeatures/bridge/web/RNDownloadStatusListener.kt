/*
 * Sends bundle download session status to the web side as didReceiveAppEvent events on the
 * DownloadRNBundlesBridge emitter. While the status is 2, it skips some progress updates.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import com.google.gson.JsonObject
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetRNDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesRequestCallback
import com.dalveren.web.sdk.bridge.internal.BridgeMessage

class RNDownloadStatusListener(private val bridge: DownloadRNBundlesBridge) :
    DynamicFeaturesRequestCallback {
    override fun onRequest(response: ApiResponse<DynamicFeaturesGetRNDownloadSessionStatusResponse>) {
        // A response with a nonzero errorCode is dropped. On success, the data is taken as
        // non-null.
        if (response.errorCode == 0) {
            val statusResponse = response.data!!
            val event: JsonObject = JsonObject()
            event.addProperty("type", "DynamicFeaturesRNDownloadSessionStatus")
            event.add("data", statusResponse.toJsonObject())
            // While the status is 2, only progress values divisible by 25 are emitted
            if (statusResponse.status == 2 && statusResponse.progress % 25 != 0) {
                // For example, at status 2 a progress of 50 is sent, while 40 is skipped. Any
                // status other than 2 is sent whatever its progress.
                return
            }
            bridge.emitter.sendMessage(BridgeMessage.forEvent("didReceiveAppEvent", event))
        }
    }
}
