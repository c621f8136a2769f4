/*
 * A bundle download status listener that ignores every update. DownloadDFModulesAndRNBundlesBridge
 * passes it in so that no per-bundle session events reach the web side.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetRNDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesRequestCallback

class NoOpRNDownloadStatusListener :
    DynamicFeaturesRequestCallback {
    override fun onRequest(response: ApiResponse<DynamicFeaturesGetRNDownloadSessionStatusResponse>) {}
}
