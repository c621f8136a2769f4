/*
 * Exposes data collection to the web bridge as the module named "startDataCollection".
 * BridgeModule is given the request and response classes to work with. Each requested content type
 * gets its own DataPointCollectListener, and provider errors reach that listener as well. On
 * destroy, every registered collector is told to release its resources.
 */
package com.dalveren.addon.datapoint.bridge.web

import android.content.Context
import com.dalveren.addon.datapoint.proto.DataPointBridgeRequest
import com.dalveren.addon.datapoint.proto.DataPointBridgeResponse
import com.dalveren.addon.datapoint.proto.DataPointProvider
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class DataPointWebBridge(
    context: Context,
    val provider: DataPointProvider
) : BridgeModule<DataPointBridgeRequest, DataPointBridgeResponse>(
    context,
    DataPointBridgeRequest::class.java,
    DataPointBridgeResponse::class.java
) {

    override fun getModuleName(): String = "startDataCollection"

    override fun onBridgeCalled(data: DataPointBridgeRequest?) {
        // A null request or a null list does nothing, and every content type is started
        // independently of the others.
        data?.contentTypes?.forEach { contenttype ->
            val listener = DataPointCollectListener(this, contenttype)
            try {
                provider.collect(contenttype, listener)
            } catch (e: Exception) {
                // A synchronous exception, such as the one thrown for an unknown content type, is
                // reported through the same listener with code -1.
                listener.onError(-1, e.message)
            }
        }
    }

    override fun onDestroy() {
        // Calls the base teardown first and the collectors afterwards. Reading providers.value
        // builds the lazy collector map if it does not exist yet.
        super.onDestroy()
        provider.providers.value.forEach {
            (_, provider) -> provider.onDestroy()
        }
    }
}
