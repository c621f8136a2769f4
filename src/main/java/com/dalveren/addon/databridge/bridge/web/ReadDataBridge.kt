package com.dalveren.addon.databridge.bridge.web

import android.content.Context
import com.dalveren.addon.databridge.DataBridgeProvider
import com.dalveren.addon.databridge.proto.DataBridgeRequest2
import com.dalveren.addon.databridge.proto.WebBridgeResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.google.gson.JsonObject

/**
 * Web bridge "readData": reads the JSON that the app holds under the request's key, through the first reader that has the key, like the React module's get. A null request is answered with code -1.
 */
class ReadDataBridge(
    context: Context,
    val provider: DataBridgeProvider
) :
    BridgeModule<DataBridgeRequest2, WebBridgeResponse<JsonObject>>(
        context,
        DataBridgeRequest2::class.java,
        WebBridgeResponse::class.java as Class<WebBridgeResponse<JsonObject>>
    ) {
    override fun onBridgeCalled(data: DataBridgeRequest2?) {
        val webPromise = getWebPromise() ?: return
        if (data == null) {
            webPromise.resolve(WebBridgeResponse<JsonObject>(-1, null, "Parameters are invalid"))
        } else {
            provider.get(data, WebResponseCallback(webPromise))
        }
    }

    override fun getModuleName(): String {
        return "readData"
    }
}
