/*
 * Callback that receives an ApiResponse carrying a Jsonable payload.
 */
package com.dalveren.addon.dynamicfeatures.proto;

import com.dalveren.addon.common.ApiResponse;
import com.dalveren.addon.common.Jsonable;

public interface DynamicFeaturesCompletionCallback {
   void onResponse(ApiResponse<Jsonable> response);
}
