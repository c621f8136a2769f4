/*
 * Web bridge module registered as trackBIEvent. It reads the request payload as a JSON array
 * string and hands each element to BiTrackerService.trackError, re-serialized as its own JSON
 * string. No response is sent back.
 */
package com.dalveren.addon.bitracker.bridge.web

import android.content.Context
import com.google.gson.JsonArray
import com.dalveren.addon.bitracker.BiTrackerService
import com.dalveren.addon.bitracker.proto.BiEventRequest
import com.dalveren.addon.common.JsonUtils
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class TrackBiEventBridge(context: Context, private val provider: BiTrackerService) :
    BridgeModule<BiEventRequest, Void>(context, BiEventRequest::class.java, Void::class.java) {

    override fun onHideView() {}

    override fun onBridgeCalled(data: BiEventRequest?) {
        if (data == null) return
        try {
            val jsonStr = data.payload ?: return
            val jsonArray = JsonUtils.gson.fromJson(jsonStr, JsonArray::class.java) ?: return
            // Elements go out one at a time in array order. If parsing or tracking throws, the
            // exception is swallowed and the remaining elements are skipped; input that is not an
            // array is treated the same way.
            jsonArray.map {
                val events = JsonUtils.gson.toJson(it)
                if (events != null) {
                    provider.trackError(events)
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun getModuleName(): String = "trackBIEvent"
}
