/*
 * Handles the reply to a module-only download request. Session id 0 sets module progress to 100
 * and refreshes the screen. Any other id becomes sessionId, which onResponse uses to filter
 * updates. Error replies change nothing.
 */
package com.dalveren.app.plugin.dynamicfeatures

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesResponse

class ModulesDownloadResponseListener(private val owner: DynamicFeatureDownloadActivity) :
    DynamicFeaturesModuleCallback {

    override fun onResponse(response: ApiResponse<DynamicFeaturesDownloadDFModulesResponse>) {
        if (response.errorCode == 0) {
            val data = response.data as DynamicFeaturesDownloadDFModulesResponse
            val sessionId = data.sessionId
            if (sessionId == 0) {
                owner.moduleProgress = 100
                owner.refreshProgress()
            } else {
                owner.sessionId = sessionId
            }
        }
    }
}
