/*
 * Brings a named dynamic-feature plugin to a usable state through the registry provider and
 * reports each outcome to an optional callback. checkInstallStatus queries the module status, then
 * reports success, loads the module through initPlugin, or downloads it through downloadPlugin. A
 * successful download also leads into initPlugin. Each step passes its result to a lambda or
 * callback given to the provider, and a private handler decides the next step.
 */
package com.dalveren.sz.mmceffectsdk.effectmanager.utils

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesRegistry
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesLoadCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDFModuleStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDownloadSessionStatusResponse
import com.dalveren.shopeexlog.config.XlogLogger

import java.util.Collections

object DynamicSDKUtil {

    /**
     * Log tag used by every XlogLogger call in this object.
     */
    private val TAG = "DynamicSDKUtil"

    /**
     * A caller that starts with a missing module and succeeds receives onDownloadSucc and then
     * onInstallSucc. Callbacks may be null, since every call site uses a safe call.
     */
    interface SSZDynamicCallback {
        fun onInstallSucc()
        fun onInstallError()
        fun onDownloadSucc()
        fun onDownloadError()
    }

    @JvmStatic
    fun checkInstallStatus(pluginName: String, callback: SSZDynamicCallback?) {
        DynamicFeaturesRegistry.provider.getDFModuleStatus(
            Collections.singletonList(
                pluginName
            )
        ) { apiResponse ->
            handleInstallStatus(pluginName, callback, apiResponse)
        }
    }

    private fun handleInstallStatus(
        pluginName: String,
        callback: SSZDynamicCallback?,
        apiResponse: ApiResponse<out Jsonable>
    ) {
        // A failed status query ends the flow with onInstallError.
        if (apiResponse.getErrorCode() != 0) {
            callback?.onInstallError()
            return
        }
        // The cast assumes that a successful reply carries a module-status response, and it throws
        // if the data is any other type.
        val moduleStatusResp: DynamicFeaturesGetDFModuleStatusResponse =
            apiResponse.getData() as DynamicFeaturesGetDFModuleStatusResponse
        // Every entry named pluginName is acted on. If no entry matches, or its status is not 0, 1
        // or 2, no callback fires.
        for (dynamicEffectDF in moduleStatusResp.modules) {
            if (dynamicEffectDF.moduleName == pluginName) {
                // Example: status 0 starts a download, 1 only loads the module, and 2 reports
                // onInstallSucc without calling the provider again.
                when (dynamicEffectDF.status) {
                    0 -> {
                        XlogLogger.info(TAG, "plugin not installed. pluginName = $pluginName")
                        downloadPlugin(pluginName, callback)
                    }
                    1 -> {
                        XlogLogger.info(TAG, "plugin not inited. pluginName = $pluginName")
                        initPlugin(pluginName, callback)
                    }
                    2 -> {
                        XlogLogger.info(TAG, "plugin installed and inited. pluginName = $pluginName")
                        callback?.onInstallSucc()
                    }
                }
            }
        }
    }

    @JvmStatic
    fun downloadPlugin(pluginName: String, callback: SSZDynamicCallback?) {
        // Asks for only pluginName to be downloaded, and the trailing lambda hands the result to
        // handleDownloadResult.
        DynamicFeaturesRegistry.provider.downloadDFModules(
            Collections.singletonList(
                pluginName
            ), 0, { }
        ) { apiResponse ->
            handleDownloadResult(
                pluginName,
                callback,
                apiResponse
            )
        }
    }

    private fun handleDownloadResult(
        pluginName: String,
        callback: SSZDynamicCallback?,
        apiResponse: ApiResponse<out Jsonable>
    ) {
        // A failed response ends the flow with onDownloadError.
        if (apiResponse.getErrorCode() != 0) {
            callback?.onDownloadError()
            return
        }
        val downloadSessionStatusResp: DynamicFeaturesGetDownloadSessionStatusResponse =
            apiResponse.getData() as DynamicFeaturesGetDownloadSessionStatusResponse

        // Only statuses 5 and 6 lead to a callback. Any other value returns without notifying.
        when (downloadSessionStatusResp.status) {
            5 -> {
                XlogLogger.info(TAG, "plugin installed successfully. pluginName = $pluginName")
                // onDownloadSucc fires before initPlugin, so the same callback later also gets
                // onInstallSucc or onInstallError.
                callback?.onDownloadSucc()
                initPlugin(pluginName, callback)
            }
            6 -> {
                XlogLogger.info(TAG, "plugin installed failed. pluginName = $pluginName")
                callback?.onDownloadError()
            }
        }
    }

    /**
     * Besides a failed status query, this is the only place onInstallError is raised; any nonzero error code counts as failure.
     */
    @JvmStatic
    fun initPlugin(pluginName: String, callback: SSZDynamicCallback?) {
        DynamicFeaturesRegistry.provider.loadDFModules(
            Collections.singletonList(pluginName),
            object : DynamicFeaturesLoadCallback {
                override fun onResponse(apiResponse: ApiResponse<Jsonable>) {
                    if (apiResponse.getErrorCode() == 0) {
                        XlogLogger.info(
                            TAG,
                            "plugin init successfully. pluginName = $pluginName"
                        )
                        // This line runs for status 1 in handleInstallStatus, after a download
                        // with status 5, or when the method is called directly.
                        callback?.onInstallSucc()
                    } else {
                        callback?.onInstallError()
                    }
                }
            })
    }
}
