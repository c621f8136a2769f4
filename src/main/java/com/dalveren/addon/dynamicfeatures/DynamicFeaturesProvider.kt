package com.dalveren.addon.dynamicfeatures

import android.app.Activity
import com.dalveren.addon.dynamicfeatures.proto.CombinedDownloadStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.DownloadStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesCancelCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesCancelDownloadCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadRNBundlesCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetRNBundleStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesLoadCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesRequestCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesUninstallCallback

/**
 * Installs, loads and removes the app's on-demand feature modules and downloads React bundles,
 * reporting each session's status to the listeners.
 */
interface DynamicFeaturesProvider {
    fun addDownloadStatusListener(listener: DownloadStatusCallback)

    fun removeDownloadStatusListener(listener: DownloadStatusCallback)

    fun addRNBundleListener(listener: DynamicFeaturesRequestCallback)

    fun removeRNBundleListener(listener: DynamicFeaturesRequestCallback)

    fun getDFModuleStatus(moduleNamesOrIDs: List<String>, callback: DynamicFeaturesModuleStatusCallback)

    fun getRNBundleStatus(bundleNames: List<String>, callback: DynamicFeaturesGetRNBundleStatusCallback)

    fun getDownloadSessionStatus(moduleNamesOrIDs: List<String>, callback: DownloadStatusCallback)

    fun downloadDFModulesWithOptions(
        moduleNamesOrIDs: List<String>,
        loadingUI: Int?,
        hideCancelButton: Boolean,
        callback: DynamicFeaturesModuleCallback,
        listener: DownloadStatusCallback,
    )

    fun downloadDFModules(
        moduleNamesOrIDs: List<String>,
        loadingUI: Int?,
        callback: DynamicFeaturesModuleCallback,
        listener: DownloadStatusCallback,
    )

    fun downloadRNBundles(
        bundleNames: List<String>,
        loadingUI: Int?,
        hideCancelButton: Boolean,
        callback: DynamicFeaturesDownloadRNBundlesCallback,
        listener: DynamicFeaturesRequestCallback,
    )

    fun cancelRNBundleDownload(bundleNames: List<String>, callback: DynamicFeaturesCancelCallback?)

    fun downloadDFModulesAndRNBundles(
        moduleNamesOrIDs: List<String>,
        bundleNames: List<String>,
        loadingUI: Int?,
        hideCancelButton: Boolean,
        callback: DynamicFeaturesDownloadCallback,
        combinedDownloadListener: CombinedDownloadStatusCallback,
        listener: DownloadStatusCallback?,
        rnListener: DynamicFeaturesRequestCallback?,
    )

    fun loadDFModules(moduleNamesOrIDs: List<String>, callback: DynamicFeaturesLoadCallback?)

    fun cancelDFModulesDownload(moduleNamesOrIDs: List<String>, callback: DynamicFeaturesCancelDownloadCallback?)

    fun uninstallDFModules(moduleNamesOrIDs: List<String>, callback: DynamicFeaturesUninstallCallback?)

    fun getDFModuleAndRNBundleStatus(
        moduleNamesOrIDs: List<String>,
        bundleNames: List<String>,
        callback: DynamicFeaturesGetStatusCallback,
    )

    fun confirmDownload(activity: Activity, sessionId: Int)
}
