/*
 * Starts a bundle download from the web bridge. The bundle names, progress and hideCancelButton
 * values go to the provider together with DownloadRNBundlesCallback and RNDownloadStatusListener.
 * RNDownloadStatusListener emits session status events and skips some progress updates while the
 * status is 2.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesRegistry
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadRNBundlesRequest
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadRNBundlesResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class DownloadRNBundlesBridge(context: Context) : BridgeModule<DynamicFeaturesDownloadRNBundlesRequest, ApiResponse<DynamicFeaturesDownloadRNBundlesResponse>>(
    context, DynamicFeaturesDownloadRNBundlesRequest::class.java,
    ApiResponse::class.java as Class<ApiResponse<DynamicFeaturesDownloadRNBundlesResponse>>
) {
    override fun onBridgeCalled(request: DynamicFeaturesDownloadRNBundlesRequest?) {
        try {
            // A null request returns the bundleNames error response. A request with null
            // bundleNames is forwarded with an empty list.
            if (request == null) {
                sendResponse(ApiResponse.withErrorMessage("bundleNames should not be empty"))
                return
            }
            DynamicFeaturesRegistry.provider.downloadRNBundles(
                request.bundleNames.orEmpty(), request.progress, request.hideCancelButton,
                DownloadRNBundlesCallback(this), RNDownloadStatusListener(this)
            )
        } catch (e: Exception) {
            sendResponse(
                ApiResponse.withErrorMessage(
                    e.message ?: ""
                )
            )
        }
    }

    override fun getModuleName(): String {
        return "downloadRNBundles"
    }
}
