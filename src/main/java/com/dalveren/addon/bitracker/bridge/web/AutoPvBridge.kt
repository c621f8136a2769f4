/*
 * Web bridge module registered as BITrackingAutoPv that forwards a request's JSON payload to
 * BiTrackerService.trackEvent. A null request or a missing payload is ignored, and no response is
 * sent back.
 */
package com.dalveren.addon.bitracker.bridge.web

import android.content.Context
import com.dalveren.addon.bitracker.BiTrackerService
import com.dalveren.addon.bitracker.proto.BiTrackerRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class AutoPvBridge(context: Context, private val provider: BiTrackerService) :
    BridgeModule<BiTrackerRequest, Void>(context, BiTrackerRequest::class.java, Void::class.java) {

    override fun onBridgeCalled(data: BiTrackerRequest?) {
        val payload = data?.payload ?: return
        provider.trackEvent(payload)
    }

    override fun getModuleName(): String = "BITrackingAutoPv"
}
