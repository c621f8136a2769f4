/*
 * Starts a dynamic feature module download from the web bridge. The module names, progress and
 * hideCancelButton values go to the provider. Two listeners built on this bridge go with them:
 * DownloadDFModulesCallback and DownloadStatusListener. DownloadStatusListener emits session
 * status events and, on status 8, hands the session to the provider for confirmation.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesRegistry
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesRequest
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class DownloadDFModulesBridge(context: Context) : BridgeModule<DynamicFeaturesDownloadDFModulesRequest, ApiResponse<DynamicFeaturesDownloadDFModulesResponse>>(
    context, DynamicFeaturesDownloadDFModulesRequest::class.java,
    ApiResponse::class.java as Class<ApiResponse<DynamicFeaturesDownloadDFModulesResponse>>
) {
    override fun onBridgeCalled(request: DynamicFeaturesDownloadDFModulesRequest?) {
        try {
            // A null request returns an error response. A request with null moduleNames is
            // forwarded with an empty list.
            if (request == null) {
                sendResponse(ApiResponse.withErrorMessage("moduleNames should not be empty"))
                return
            }
            DynamicFeaturesRegistry.provider.downloadDFModulesWithOptions(
                request.moduleNames.orEmpty(), request.progress, request.hideCancelButton,
                DownloadDFModulesCallback(this), DownloadStatusListener(this)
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
        return "downloadDFModules"
    }
}
