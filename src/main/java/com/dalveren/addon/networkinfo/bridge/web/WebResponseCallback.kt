/*
 * Adapts the provider's callback to the web bridge by forwarding each network-info result to the
 * handler's sendResponse.
 */
package com.dalveren.addon.networkinfo.bridge.web

import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.networkinfo.NetworkInfoProvider

class WebResponseCallback(private val bridge: NetworkInfoBridgeHandler) : NetworkInfoProvider.NetworkInfoCallback {
    override fun onNetworkInfo(result: Jsonable) {
        bridge.sendResponse(result)
    }
}
