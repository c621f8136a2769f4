/*
 * DynamicFeatureDownloadActivity uses this as the status listener for bundle-only retries. Its
 * onRequest has an empty body, so nothing reaches the activity through it.
 */
package com.dalveren.app.plugin.dynamicfeatures

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetRNDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesRequestCallback

// Ignores RN download status updates
class NoOpDownloadStatusListener : DynamicFeaturesRequestCallback {
    override fun onRequest(response: ApiResponse<DynamicFeaturesGetRNDownloadSessionStatusResponse>) {
    }
}
