/*
 * Turns the provider's module status answer into listener calls for the one library named by
 * soName. Status 0 reports onCancelled and then starts a download with error and progress
 * callbacks, status 1 loads the installed module through DynamicSoManager, and status 2 reports
 * success. Other status values, and a response with no module of that name, call nothing, so the
 * listener never hears back.
 */
package com.dalveren.sz.mediasdk.mediautils.dynamicso

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesRegistry
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDFModuleStatus
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDFModuleStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleStatusCallback
import com.dalveren.sz.mediasdk.mediautils.DynamicSoManager

class DynamicSoResponseHandler(val soName: String, val callback: DynamicSoListener) : DynamicFeaturesModuleStatusCallback {
    override fun onResponse(response: ApiResponse<DynamicFeaturesGetDFModuleStatusResponse>) {
        // A non-zero error code goes to onRemoved with the module name, and no module status is read.
        if (response.errorCode == 0) {
            // The unchecked cast throws if data is null or of another type.
            val data = response.data as DynamicFeaturesGetDFModuleStatusResponse
            // Every entry with a matching name is handled, so duplicate entries would fire the
            // listener more than once.
            for (module: DynamicFeaturesDFModuleStatus in data.modules) {
                if (soName == module.moduleName) {
                    when (module.status) {
                        0 -> {
                            callback.onCancelled(soName)
                            DynamicFeaturesRegistry.provider.downloadDFModules(listOf(soName),
                                0,
                                ErrorCallback(callback, soName),
                                DownloadStatusCallback(callback, soName)
                            )
                        }
                        1 -> {
                            DynamicSoManager.loadDynamicSo(soName, callback)
                        }
                        2 -> callback.onInstallSucceeded(soName)
                    }
                }
            }
        } else {
            callback.onRemoved(soName)
        }
    }
}
