/*
 * Exposes the provider's cached location to the web layer as getCachedLocation, resolving the
 * promise with the location as data, or with an empty success when nothing is cached.
 */
package com.dalveren.addon.location.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.location.LocationProvider
import com.dalveren.addon.location.proto.CachedLocationResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class CachedLocationBridge(context: Context, val provider: LocationProvider) :
    BridgeModule<Void, ApiResponse<CachedLocationResponse>>(
        context,
        Void::class.java,
        ApiResponse::class.java as Class<ApiResponse<CachedLocationResponse>>,
    ) {

    override fun getModuleName(): String = "getCachedLocation"

    override fun onBridgeCalled(data: Void?) {
        // Nothing is resolved when no promise is pending.
        webPromise?.apply {

            provider.getCachedLocation()?.let {
                resolve(ApiResponse.withData(it))
            } ?: run {
                resolve(ApiResponse.emptySuccess())
            }
        }
    }
}
