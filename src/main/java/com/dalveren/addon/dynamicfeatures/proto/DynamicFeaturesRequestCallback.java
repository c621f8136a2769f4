package com.dalveren.addon.dynamicfeatures.proto;

import com.dalveren.addon.common.ApiResponse;

/**
 * Unlike its siblings, the payload is typed as the React bundle download session status.
 */
public interface DynamicFeaturesRequestCallback {
   void onRequest(ApiResponse<DynamicFeaturesGetRNDownloadSessionStatusResponse> response);
}
