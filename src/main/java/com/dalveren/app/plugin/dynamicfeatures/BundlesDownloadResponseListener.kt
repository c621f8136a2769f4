/*
 * Handles the reply to a bundle-only download request for DynamicFeatureDownloadActivity. A
 * session id of 0 sets bundle progress to 100 and refreshes the screen. Any other id becomes
 * expectedSessionId, which is the only bundle session whose updates onRequest accepts. A reply
 * with a non-zero error code leaves the activity unchanged.
 */
package com.dalveren.app.plugin.dynamicfeatures

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadRNBundlesCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadRNBundlesResponse

class BundlesDownloadResponseListener(private val owner: DynamicFeatureDownloadActivity) :
    DynamicFeaturesDownloadRNBundlesCallback {

    override fun onResponse(response: ApiResponse<DynamicFeaturesDownloadRNBundlesResponse>) {
        if (response.errorCode == 0) {
            val data = response.data as DynamicFeaturesDownloadRNBundlesResponse
            val rnSessionId = data.rnSessionId
            if (rnSessionId == 0) {
                owner.bundleProgress = 100
                owner.refreshProgress()
            } else {
                owner.expectedSessionId = rnSessionId
            }
        }
    }
}
