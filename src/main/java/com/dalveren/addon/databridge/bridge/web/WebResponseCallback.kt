/*
 * Adapts provider results for web callers: both outcomes resolve the web promise rather than
 * rejecting it, and the code in the WebBridgeResponse tells them apart.
 */
package com.dalveren.addon.databridge.bridge.web

import com.google.gson.JsonObject
import com.dalveren.addon.databridge.DataBridgeProvider
import com.dalveren.addon.databridge.proto.DataBridgeResult
import com.dalveren.addon.databridge.proto.WebBridgeResponse
import com.dalveren.web.sdk.bridge.internal.WebPromise

class WebResponseCallback(
    val webPromise: WebPromise<WebBridgeResponse<JsonObject>>
) : DataBridgeProvider.DataBridgeCallback {
    override fun onResponse(result: DataBridgeResult) {
        // A Success uses code 0 with an empty message; a Failure carries the provider's code, such
        // as 404, with null data.
        when (result) {
            is DataBridgeResult.Success -> {
                webPromise.resolve(WebBridgeResponse<JsonObject>(0, result.data, ""))
            }
            is DataBridgeResult.Failure -> {
                webPromise.resolve(
                    WebBridgeResponse<JsonObject>(
                        result.errorCode,
                        null,
                        result.errorMessage
                    )
                )
            }
        }
    }
}
