package com.dalveren.addon.databridge

import com.dalveren.addon.databridge.proto.DataBridgeRequest2
import com.dalveren.addon.databridge.proto.DataBridgeResult
import com.dalveren.addon.databridge.proto.TextTransformRequest

/**
 * Reads, writes and transforms the app's data for the web and React pages; each answer comes back
 * through the callback.
 */
interface DataBridgeProvider {

    fun get(request: DataBridgeRequest2, callback: DataBridgeCallback)

    fun post(request: DataBridgeRequest2, callback: DataBridgeCallback)

    fun transform(request: TextTransformRequest, callback: DataBridgeCallback)

    interface DataBridgeCallback {
        fun onResponse(response: DataBridgeResult)
    }
}
