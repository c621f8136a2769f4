/*
 * Exposes text transformation to web content under the module name transformText. The incoming
 * TextTransformRequest goes to the provider, and WebResponseCallback turns the result into a
 * WebBridgeResponse.
 */
package com.dalveren.addon.databridge.bridge.web

import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.addon.databridge.DataBridgeProvider
import com.dalveren.addon.databridge.proto.TextTransformRequest
import com.dalveren.addon.databridge.proto.WebBridgeResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class WebDataBridgeModule(
    context: Context,
    val provider: DataBridgeProvider
) :
    BridgeModule<TextTransformRequest, WebBridgeResponse<JsonObject>>(
        context,
        TextTransformRequest::class.java,
        WebBridgeResponse::class.java as Class<WebBridgeResponse<JsonObject>>
    ) {
    override fun onBridgeCalled(data: TextTransformRequest?) {
        // With no web promise there is nothing to answer, so the call returns before the provider
        // runs.
        val webPromise = getWebPromise() ?: return

        // Null data is answered at once with code -1, no payload and an error message.
        if (data == null) {
            webPromise.resolve(
                WebBridgeResponse<JsonObject>(
                    -1,
                    null,
                    "Parameters are invalid"
                )
            )
        } else {
            provider.transform(data, WebResponseCallback(webPromise))
        }
    }

    override fun getModuleName(): String {
        return "transformText"
    }
}
