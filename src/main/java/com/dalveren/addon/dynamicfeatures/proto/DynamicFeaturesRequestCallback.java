package com.dalveren.addon.dynamicfeatures.proto;

import com.dalveren.addon.common.ApiResponse;

/**
 * Unlike its siblings, the payload is typed as DynamicFeaturesRequestResult.
 */
public interface DynamicFeaturesRequestCallback {
   void onRequest(ApiResponse<DynamicFeaturesRequestResult> response);
}
