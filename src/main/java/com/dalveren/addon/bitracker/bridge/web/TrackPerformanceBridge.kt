/*
 * Web bridge module registered as trackPerformanceEvent. It checks a raw JSON request, builds a
 * PerformanceRequest for BiTrackerService.handleRequest and answers the page through sendResponse.
 * A null request, a missing or mistyped key, or an exception thrown inside the service each become
 * an error response. For exceptions, that response carries the exception text.
 */
package com.dalveren.addon.bitracker.bridge.web

import android.content.Context
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dalveren.addon.bitracker.BiTrackerService
import com.dalveren.addon.bitracker.proto.PerformanceRequest
import com.dalveren.addon.bitracker.proto.PerformanceResult
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class TrackPerformanceBridge(
    context: Context,
    private val provider: BiTrackerService
) :
    BridgeModule<JsonObject, ApiResponse<Jsonable>>(
        context,
        JsonObject::class.java,
        ApiResponse::class.java as Class<ApiResponse<Jsonable>>
    ) {

    /**
     * An absent key throws IllegalArgumentException, which the catch in onBridgeCalled turns into
     * an error response. A key that is present with a JSON null value is returned, and fails later
     * when asInt or asJsonObject is called on it.
     */
    fun JsonObject.getRequiredElement(key: String): JsonElement {
        return get(key) ?: throw IllegalArgumentException("Key $key not found.")
    }

    override fun onBridgeCalled(data: JsonObject?) {
        val request = data
        if (request == null) {
            sendResponse(ApiResponse.withErrorMessage("Request is null."))
            return
        }

        try {
            val subtype = request.getRequiredElement("subtype").asInt
            val payload = request.getRequiredElement("payload").asJsonObject
            // The sampleRate key is optional and defaults to 20, so requests from this bridge
            // always carry a rate. PerformanceTracker.shouldSample then keeps about one event in
            // five.
            val sampleRate = request.get("sampleRate")?.asInt ?: 20

            val req = PerformanceRequest(subtype, payload, sampleRate)
            val res = provider.handleRequest(req)
            val response = when (res) {
                is PerformanceResult.Success -> ApiResponse.emptySuccess<Jsonable>()
                is PerformanceResult.Failed -> ApiResponse.withError<Jsonable>(res.error, res.errorMessage)
            }
            sendResponse(response)
        } catch (e: Exception) {
            sendResponse(ApiResponse.withErrorMessage(e.toString()))
        }
    }

    override fun getModuleName(): String = "trackPerformanceEvent"
}
