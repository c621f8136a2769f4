/*
 * Records which dynamic feature modules have loaded and notifies waiting listeners once every
 * module in requiredModules is present. Loads start through requestModuleDownload, whose
 * ModuleLoadCallback reports success back into onModulesInstalled.
 */
package com.dalveren.app.manager

import com.dalveren.addon.dynamicfeatures.DynamicFeaturesRegistry
import java.lang.ref.WeakReference

object DynamicFeatureManager {

    val requiredModules = listOf("dfpluginshopee12")
    val installedModules = HashSet<String>()
    val pendingCallbacks = ArrayList<WeakReference<ModuleReadyListener>>()

    fun requestModuleDownload(packages: List<String>) {
        DynamicFeaturesRegistry.provider.loadDFModules(packages, ModuleLoadCallback(packages))
    }

    fun onModulesInstalled(packages: List<String>) {
        // An empty list changes nothing. Installed names build up across calls, so the required
        // set can be completed over several reports.
        if (packages.isNotEmpty()) {
            installedModules.addAll(packages)
            // Checks that every required module name is installed; listeners are held weakly and cleared after one
            // notification.
            if (installedModules.containsAll(requiredModules)) {
                pendingCallbacks.forEach { callback ->
                    callback.get()?.onModulesReady()
                }
                pendingCallbacks.clear()
            }
        }
    }

    interface ModuleReadyListener {
        fun onModulesReady()
    }
}
