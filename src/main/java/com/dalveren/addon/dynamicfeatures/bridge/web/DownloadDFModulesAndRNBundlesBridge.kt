/*
 * Starts one download that covers both dynamic feature modules and bundles for a web bridge call.
 * The request's module names, bundle names, progress and hideCancelButton values go to the
 * provider in a single call. Four listeners go with them.
 * DownloadDFModulesAndRNBundlesStatusListener and CombinedDownloadStatusListener are both built on
 * this bridge. The other two are freshly made no-op listener instances.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesRegistry
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesAndRNBundlesRequest
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesAndRNBundlesResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class DownloadDFModulesAndRNBundlesBridge(context: Context) : BridgeModule<DynamicFeaturesDownloadDFModulesAndRNBundlesRequest, ApiResponse<DynamicFeaturesDownloadDFModulesAndRNBundlesResponse>>(
    context, DynamicFeaturesDownloadDFModulesAndRNBundlesRequest::class.java,
    ApiResponse::class.java as Class<ApiResponse<DynamicFeaturesDownloadDFModulesAndRNBundlesResponse>>
) {
    override fun onBridgeCalled(request: DynamicFeaturesDownloadDFModulesAndRNBundlesRequest?) {
        try {
            // A null request returns an error response without contacting the provider.
            if (request == null) {
                sendResponse(ApiResponse.withErrorMessage("moduleNames should not be empty"))
                return
            }
            // Null name lists become empty lists. Per-bundle status updates go to
            // NoOpRNDownloadStatusListener, which ignores them. Combined status reaches the web
            // side as events through CombinedDownloadStatusListener.
            DynamicFeaturesRegistry.provider.downloadDFModulesAndRNBundles(
                request.moduleNames.orEmpty(), request.bundleNames.orEmpty(), request.progress, request.hideCancelButton,
                DownloadDFModulesAndRNBundlesStatusListener(this),
                CombinedDownloadStatusListener(this),
                NoOpDFModuleDownloadStatusListener(), NoOpRNDownloadStatusListener()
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
        return "downloadDFModulesAndRNBundles"
    }
}
