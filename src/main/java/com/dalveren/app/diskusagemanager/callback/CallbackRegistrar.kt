/*
 * Reads enable flags for each callback from the disk usage manager config once, at construction.
 * It then registers each given cleanup callback with the manager from DiskUsageHelper, as an early
 * or a regular cleanup event. A callback is skipped only when its flag is present and false, and
 * each decision is logged.
 */
package com.dalveren.app.diskusagemanager.callback

import android.content.Context
import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.app.data.store.setting.DiskUsageManagerConfig
import com.dalveren.app.diskusagemanager.DiskUsageHelper
import com.dalveren.core.context.ComponentContext
import com.dalveren.diskusagemanager.DiskUsageManager
import java.util.HashMap

class CallbackRegistrar(diskUsageManagerConfig: DiskUsageManagerConfig) {
    /**
     * Keyed by callbackName from the config; the value is nullable, and a later entry with the
     * same name overwrites an earlier one.
     */
    private val toggles = HashMap<String, Boolean?>()

    init {
        // for callback toggle
        diskUsageManagerConfig.callbackToggleConfig.toggles.forEach {
            toggles[it.callbackName] = it.enabled
        }
    }

    fun registerCallbacks(context: Context, baseContext: ComponentContext, callbacks: List<DiskUsageManager.DiskCleanUpCallback>, isEarly: Boolean) {
        callbacks.forEach { diskCallback ->
            val key = "${diskCallback.name} - ${diskCallback.javaClass.simpleName}"
            val toggle = toggles[key]
            // Only an explicit false disables a callback; a missing key or a null value falls
            // through to registration.
            if (toggle != null && toggle != true) {
                Logger.log("[Disk Usage Manager] ${diskCallback.name} - ${diskCallback.javaClass.simpleName} not registered")
            } else {
                // The manager is fetched through getOrCreateManager for each callback, and the
                // application context is passed rather than the caller's context.
                if (isEarly) {
                    DiskUsageHelper.getOrCreateManager(baseContext).registerEarlyCleanupEvent(context.applicationContext, diskCallback)
                } else {
                    DiskUsageHelper.getOrCreateManager(baseContext).registerFileCleanUpEvent(context.applicationContext, diskCallback)
                }
                Logger.log("[Disk Usage Manager] ${diskCallback.name} - ${diskCallback.javaClass.simpleName} registered")
            }
        }
    }
}
