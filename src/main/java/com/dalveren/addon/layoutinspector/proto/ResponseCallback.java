/*
 * Callback that receives one LayoutInspectorResponse wrapped in an ApiResponse.
 */
package com.dalveren.addon.layoutinspector.proto;

import com.dalveren.addon.common.ApiResponse;

public interface ResponseCallback {

  void onResponse(ApiResponse<LayoutInspectorResponse> response);
}
