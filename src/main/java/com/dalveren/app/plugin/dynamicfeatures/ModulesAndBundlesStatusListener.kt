package com.dalveren.app.plugin.dynamicfeatures

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.proto.CombinedDownloadStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetCombinedDownloadSessionStatusResponse

// Ignores combined download status updates: the download screen follows each half through its own
// module and bundle listeners.
class ModulesAndBundlesStatusListener : CombinedDownloadStatusCallback {
    override fun onResponse(response: ApiResponse<DynamicFeaturesGetCombinedDownloadSessionStatusResponse>) {
    }
}
