/*
 * Completes a module load started by DynamicFeatureManager.requestModuleDownload. An error code of
 * 0 marks the requested packages as installed; any other code is dropped without action.
 */
package com.dalveren.app.manager

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesLoadCallback

class ModuleLoadCallback(private val packages: List<String>) : DynamicFeaturesLoadCallback {

    override fun onResponse(apiResponse: ApiResponse<Jsonable>) {
        if (apiResponse.errorCode == 0) {
            DynamicFeatureManager.onModulesInstalled(packages)
        }
    }
}
