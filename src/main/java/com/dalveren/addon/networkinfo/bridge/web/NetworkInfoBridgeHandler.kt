/*
 * Answers the web bridge call getNetworkInfo, which takes no request payload. It registers a
 * WebResponseCallback with the provider, so the result is sent back later through this handler's
 * sendResponse.
 */
package com.dalveren.addon.networkinfo.bridge.web

import android.content.Context
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.networkinfo.NetworkInfoProvider
import com.dalveren.addon.networkinfo.proto.NetworkInfoResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class NetworkInfoBridgeHandler(context: Context, private val provider : NetworkInfoProvider) : BridgeModule<Void, Jsonable>(context, Void::class.java, Jsonable::class.java) {

    override fun getModuleName(): String {
        return "getNetworkInfo"
    }

    override fun onBridgeCalled(request: Void?) {
        try {
            provider.registerListener(context, WebResponseCallback(this))
        } catch (e: Exception) {
            // The error text is e.toString(), which includes the exception class name, unlike the
            // message-only text of the React module.
            val result = NetworkInfoResponse(1, e.toString())
            sendResponse(result)
        }
    }
}
