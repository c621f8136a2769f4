/*
 * Gates navigation and web bridge handlers on dynamic feature modules: a route or handler name is
 * mapped to a PluginConfig, and installPlugin either loads the plugin at once or asks the registry
 * provider for a download. The download callbacks load the plugin and then call the caller's
 * success function, or else its failure function, with whichever activity is resumed at that
 * moment. The shared pendingInstalls set ties the parts together. Status callbacks fill and drain
 * it, installPlugin shows a notice instead of starting a second download of a pending module, and
 * intercept refuses navigation to another on-demand module while any download is pending.
 */
package com.dalveren.app.plugin

import android.app.Activity
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesRegistry
import com.dalveren.addon.dynamicfeatures.proto.DownloadStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleCallback
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.NoticeHelper
import com.dalveren.ar.R
import com.dalveren.navigator.Destination
import com.dalveren.navigator.interceptor.DfmNavigationInterceptionResult
import com.dalveren.navigator.interceptor.Interceptor2
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

open class DynamicFeaturesInterceptor : Interceptor2 {
    override fun getName(): String = "dfm_dependencies"

    companion object {
        /**
         * Module names with a download in progress, shared by all instances; backed by a
         * ConcurrentHashMap so callbacks and navigation calls can add, remove and check names
         * concurrently.
         */
        @JvmField
        val pendingInstalls: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

        /**
         * Returns false when no config is registered for handlerName; otherwise returns
         * installPlugin's result, always with mode 1.
         */
        @JvmStatic
        fun tryInstallForHandler(
            activity: Activity,
            handlerName: String,
            onInstallSuccess: (Activity) -> Unit,
            onFailure: (Activity, Int) -> Unit
        ): Boolean {
            // Install the shell module bound to this web bridge handler once
            if (DynamicFeatureManager.isEnabled()) {
                DynamicFeatureManager.shellByName[handlerName]?.let { module ->
                    if (DynamicFeatureManager.triggeredModules.add(module)) {
                        DynamicFeatureManager.installModules(listOf(module))
                    }
                }
            }

            val plugin = DynamicFeatureManager.configsByName[handlerName] ?: return false
            return installPlugin(activity, plugin, 1, onInstallSuccess, onFailure)
        }

        /**
         * Returns true when the caller must wait, because a download was requested or one for this
         * module is already pending. Returns false when the plugin has no dfConfig, is
         * install-time, or is already loaded.
         */
        fun installPlugin(
            activity: Activity,
            plugin: PluginConfig,
            mode: Int,
            navigateFunc: (Activity) -> Unit,
            onFailure: (Activity, Int) -> Unit
        ): Boolean {
            val dfConfig = plugin.dfConfig ?: return false
            // A null or unrecognised trigger value falls back to INSTALL_TIME, so such a config is
            // loaded right here and no download is made.
            val trigger = dfConfig.trigger?.let { triggerValue ->
                DynamicFeatureTrigger.values().firstOrNull { it.value == triggerValue }
            } ?: DynamicFeatureTrigger.INSTALL_TIME

            if (trigger == DynamicFeatureTrigger.INSTALL_TIME) {
                if (!PluginLoader.isPluginLoaded(plugin)) {
                    // Loads with the given activity here, while the download callbacks load with
                    // PluginLoader.getPluginContext().
                    PluginLoader.loadPlugin(plugin, activity)
                }
                return false
            }

            // Runs before the loaded check, so warm-up is scheduled on every call for a non
            // install-time plugin, even one already loaded.
            DynamicFeatureManager.scheduleWarmUp(activity, plugin.id)

            if (PluginLoader.isPluginLoaded(plugin)) {
                return false
            }

            // A download for this module is already in progress
            if (pendingInstalls.contains(dfConfig.moduleName)) {
                NoticeHelper.showStringResource(R.string.sp_dynamic_features_download_popup_title_text)
                return true
            }

            // Resolves the trigger the same way as above. For ON_HOME_RENDERED the whole
            // homeRenderedModules list is requested in one call; otherwise only this plugin's
            // module is requested.
            val modules = when (
                dfConfig.trigger?.let { triggerValue ->
                    DynamicFeatureTrigger.values().firstOrNull { it.value == triggerValue }
                } ?: DynamicFeatureTrigger.INSTALL_TIME
            ) {
                DynamicFeatureTrigger.ON_HOME_RENDERED -> DynamicFeatureManager.homeRenderedModules
                else -> listOf(dfConfig.moduleName)
            }

            DynamicFeaturesRegistry.provider.downloadDFModules(modules, mode, object: DynamicFeaturesModuleCallback {
                override fun onResponse(response: ApiResponse<DynamicFeaturesDownloadDFModulesResponse>) {
                    // The module leaves the pending set on every response, including an error.
                    pendingInstalls.remove(dfConfig.moduleName)
                    val component = ShopeeApplication.get().component
                    // Uses the activity resumed when the response arrives, not the activity passed
                    // to installPlugin.
                    val currentActivity = component.baseUiModule().resumedActivity
                    // Only errorCode 0 with sessionId 0 loads and navigates here; errorCode 0 with
                    // any other sessionId does nothing in this callback, leaving the outcome to
                    // the status callback below.
                    if (response.errorCode == 0 && (response.data as DynamicFeaturesDownloadDFModulesResponse).sessionId == 0) {
                        PluginLoader.loadPlugin(plugin, PluginLoader.getPluginContext())
                        navigateFunc(currentActivity)
                    } else if (response.errorCode != 0)  {
                        onFailure(currentActivity, R.string.sp_dynamic_features_download_failed_toast_text)
                    }
                }
            }, object : DownloadStatusCallback {
                override fun onResponse(response: ApiResponse<DynamicFeaturesGetDownloadSessionStatusResponse>) {
                    // Responses with a nonzero errorCode, and status codes not listed below,
                    // change nothing.
                    if (response.errorCode == 0) {
                        val statusCode = (response.data as DynamicFeaturesGetDownloadSessionStatusResponse).status
                        val component = ShopeeApplication.get().component
                        val currentActivity = component.baseUiModule().resumedActivity
                        // 2 marks the module as downloading, 5 loads it and navigates, 6 and 7 report a failure
                        when (statusCode) {
                            2 -> {
                                // While the name stays here, installPlugin returns early with a
                                // notice, and intercept blocks navigation to other on-demand
                                // modules.
                                pendingInstalls.add(dfConfig.moduleName)
                            }

                            5 -> {
                                pendingInstalls.remove(dfConfig.moduleName)
                                PluginLoader.loadPlugin(plugin, PluginLoader.getPluginContext())
                                navigateFunc(currentActivity)
                            }

                            6, 7 -> {
                                pendingInstalls.remove(dfConfig.moduleName)
                                onFailure(currentActivity, R.string.sp_dynamic_features_download_failed_toast_text)
                            }
                        }
                    }
                }
            })
            // The outcome reaches the caller later through navigateFunc or onFailure.
            return true
        }

        @JvmStatic
        fun findPluginByPath(path: String?): PluginConfig? {
            // A null path matches no plugin.
            path ?: return null
            // Each prefix is stripped at most once, in this order. For example, "/rn/foo?x=1"
            // becomes "rn/foo?x=1", then "foo?x=1", and the tag compared is "foo".
            val key = path.removePrefix("/")
                        .removePrefix("rn/")
                        .removePrefix("n/")
            // The tag that names the route (its path before any query) wins. The URL lookup gets
            // the unstripped path.
            return DynamicFeatureManager.configsByTag.entries
                .firstOrNull { key.substringBefore('?') == it.key }
                ?.value
                ?: DynamicFeatureManager.findConfigByUrl(path)
        }
    }

    override fun intercept(
        activity: Activity,
        path: Destination,
        onSuccess: (Activity) -> Unit,
        onFailure: (Activity, Int) -> Unit
    ): DfmNavigationInterceptionResult {
        // Called for every destination, whether or not a plugin matches.
        DynamicFeatureManager.installForUrl(path.path)

        // With no matching plugin, the result carries true and a null id.
        val plugin = findPluginByPath(path.path) ?: return DfmNavigationInterceptionResult(true, null)

        // Block navigation to a new module while another download is in progress
        val dfConfig = plugin.dfConfig
        val installTime = (dfConfig?.trigger?.let { triggerValue ->
            DynamicFeatureTrigger.values().firstOrNull { it.value == triggerValue }
        } ?: DynamicFeatureTrigger.INSTALL_TIME) == DynamicFeatureTrigger.INSTALL_TIME
        // Example: pendingInstalls holds "a" and the route maps to an unloaded on-demand module
        // "b", so navigation fails with the download notice. A route to "a" itself passes on to
        // installPlugin, which shows the notice there.
        if (pendingInstalls.isNotEmpty() && dfConfig != null && !installTime &&
            !pendingInstalls.contains(dfConfig.moduleName) && !PluginLoader.isPluginLoaded(plugin)) {
            onFailure(activity, R.string.sp_dynamic_features_download_popup_title_text)
            return DfmNavigationInterceptionResult(false, plugin.id)
        }
        val installing = installPlugin(activity, plugin, 1, onSuccess, onFailure)

        // The first value is the inverse of installPlugin's result: false while a download is
        // pending or was started, true when the plugin was already loaded or needed no download.
        return DfmNavigationInterceptionResult(!installing, plugin.id)
    }
}
