package com.dalveren.addon.dynamicfeatures.proto

import com.dalveren.addon.common.ApiResponse

/**
 * Gets the install status of the asked modules.
 */
fun interface DynamicFeaturesModuleStatusCallback {
    fun onResponse(response: ApiResponse<DynamicFeaturesGetDFModuleStatusResponse>)
}
