/*
 * Turns a module status response into a load request: the names of modules with status 1 go to the
 * registry provider's loadDFModules with a null callback.
 */
package com.dalveren.app.plugin

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesRegistry
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDFModuleStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleStatusCallback

/**
 * Installs every module that the status response reports with status 1.
 */
class ModuleStatusResponseHandler : DynamicFeaturesModuleStatusCallback {
    override fun onResponse(response: ApiResponse<DynamicFeaturesGetDFModuleStatusResponse>) {
        val modules = (response.data as DynamicFeaturesGetDFModuleStatusResponse).modules
        // Names keep the order of the response's module list. An empty list is still passed on
        // when no module has status 1.
        val moduleNames = modules.filter { it.status == 1 }
                .map { it.moduleName }
        DynamicFeaturesRegistry.provider.loadDFModules(moduleNames, null)
    }
}
