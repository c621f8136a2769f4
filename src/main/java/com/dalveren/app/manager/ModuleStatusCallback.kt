/*
 * Sorts the reply to a module-status query by each module's status code. Status 0 modules are
 * downloaded, and DownloadSessionStatusCallback later triggers their load. Status 1 modules are
 * loaded directly, and status 2 modules are reported as installed. Modules with any other code are
 * skipped, and a non-zero error code discards the whole reply.
 */
package com.dalveren.app.manager

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesRegistry
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDFModuleStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleStatusCallback

class ModuleStatusCallback : DynamicFeaturesModuleStatusCallback {

    override fun onResponse(apiResponse: ApiResponse<DynamicFeaturesGetDFModuleStatusResponse>) {
        if (apiResponse.errorCode == 0) {
            val response = apiResponse.data as DynamicFeaturesGetDFModuleStatusResponse
            val downloadModules = ArrayList<String>()
            val requestModules = ArrayList<String>()
            val installedModules = ArrayList<String>()
            for (module in response.modules) {
                when (module.status) {
                    0 -> downloadModules.add(module.moduleName)
                    1 -> requestModules.add(module.moduleName)
                    2 -> installedModules.add(module.moduleName)
                }
            }
            if (downloadModules.isNotEmpty()) {
                DynamicFeaturesRegistry.provider.downloadDFModules(downloadModules, 0, EmptyDownloadCallback(), DownloadSessionStatusCallback())
            }
            if (requestModules.isNotEmpty()) {
                DynamicFeatureManager.requestModuleDownload(requestModules)
            }
            // Runs even when the list is empty, in which case onModulesInstalled does nothing.
            DynamicFeatureManager.onModulesInstalled(installedModules)
        }
    }
}
