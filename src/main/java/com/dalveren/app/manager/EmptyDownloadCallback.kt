/*
 * Fills the module-download callback slot in ModuleStatusCallback; download progress is followed
 * through DownloadSessionStatusCallback instead.
 */
package com.dalveren.app.manager

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesResponse

class EmptyDownloadCallback : DynamicFeaturesModuleCallback {
    override fun onResponse(apiResponse: ApiResponse<DynamicFeaturesDownloadDFModulesResponse>) {
        // the download response itself is not needed
    }
}
