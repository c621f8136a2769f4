/*
 * Handles one endpoint's response for a component. Successful JSON is wrapped as {"data": json}
 * and stored under the endpoint key in both the component's raw data object and its dataItems.
 * Failures go into an error map shared by the component's endpoints, and a shared countdown makes
 * the component report once.
 */
package com.dalveren.app.ui.home.native_home.service

import com.dalveren.app.ui.home.native_home.service.data.ComponentData
import com.dalveren.app.ui.home.native_home.service.data.Endpoint2
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

class EndpointResultCallback constructor(
    private val endpointKey: String,
    private val endpointMap: Map<String, Endpoint2>,
    private val resultMap: MutableMap<String, Throwable>,
    private val component: ComponentData,
    private val pendingCount: AtomicInteger,
    private val parentCallback: ErrorReporter
) : ComponentUpdateListener {
    override fun onResult(json: JSONObject?, error: Throwable?) {
        if (error != null) {
            resultMap[endpointKey] = error
        }
        json?.let { data ->
            val key = endpointKey
            // If the raw JSON has no "data" object, the response is dropped: it is neither stored
            // nor recorded as an error.
            val body = component.raw.optJSONObject("data")
            if (body != null) {
                val newItem = JSONObject().apply {
                    put("data", data)
                }
                body.put(key, newItem)
                component.dataItems[key] = newItem
            }
        }
        // Only the call that takes the count to zero reports, so the map it passes is complete,
        // and it is empty when every endpoint succeeded.
        val remaining = pendingCount.decrementAndGet()
        if (remaining == 0) {
            parentCallback.onError(component.componentId, resultMap)
        }
    }
}
