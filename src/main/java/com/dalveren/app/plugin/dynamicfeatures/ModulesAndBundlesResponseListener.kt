/*
 * Handles the reply to a combined module and bundle download request. A session id of 0 sets that
 * part to 100, and then the screen is refreshed. Both ids, including 0, are then stored as
 * sessionId and expectedSessionId, and later status updates are filtered against them.
 */
package com.dalveren.app.plugin.dynamicfeatures

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesAndRNBundlesResponse

class ModulesAndBundlesResponseListener(private val owner: DynamicFeatureDownloadActivity) :
    DynamicFeaturesDownloadCallback {

    override fun onResponse(response: ApiResponse<DynamicFeaturesDownloadDFModulesAndRNBundlesResponse>) {
        if (response.errorCode == 0) {
            val data = response.data as DynamicFeaturesDownloadDFModulesAndRNBundlesResponse
            val moduleSessionId = data.sessionId
            val bundleSessionId = data.rnSessionId
            if (moduleSessionId == 0) {
                owner.moduleProgress = 100
            }

            if (bundleSessionId == 0) {
                owner.bundleProgress = 100
            }

            owner.refreshProgress()
            owner.sessionId = moduleSessionId
            owner.expectedSessionId = bundleSessionId
        }
    }
}
