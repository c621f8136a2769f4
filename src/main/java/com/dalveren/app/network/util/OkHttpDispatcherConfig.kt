/*
 * Holds the OkHttp dispatcher settings, made up of a switch kept in a boolean preference and
 * thread limits taken from SettingConfigStore.
 */
package com.dalveren.app.network.util

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SettingConfigStore
import info.metadude.android.typedpreferences.BooleanPreference

object OkHttpDispatcherConfig {

    val dispatcherPreferences = run {
        val sharePreferences = ShopeeApplication
            .getPreferences("okhttp-dispatcher-preferences")
        BooleanPreference(
            sharePreferences,
            "okhttp-dispatcher-custom-key",
            false
        )
    }

    /**
     * Read once when the object is initialized; applyDispatcherConfig only updates the stored
     * preference, so this value reflects what was saved before.
     */
    var dispatcherEnabled = dispatcherPreferences.get()

    /**
     * A configured value of zero or less falls back to 64 threads in total, and to 5 per host in
     * getMaxThreadsPerHost.
     */
    @JvmStatic
    fun getMaxThreads(): Int {
        val maxThreads = SettingConfigStore.getInstance().okhttpDispatcherMaxThread
        return if (maxThreads <= 0) 64 else maxThreads
    }

    @JvmStatic
    fun getMaxThreadsPerHost(): Int {
        val maxThreadsPerHost = SettingConfigStore.getInstance().okhttpDispatcherMaxThreadPerHost
        return if (maxThreadsPerHost <= 0) 5 else maxThreadsPerHost
    }

    /**
     * Copies the feature toggle into the preference and stores false when there is no toggle
     * manager.
     */
    @JvmStatic
    fun applyDispatcherConfig() {
        val featureToggle = ShopeeApplication.get().appSession.featureToggleManager
        val enable = featureToggle?.isEnabled("c780246a61efda07943ba90057179e8b6b2b3a8fe1677decd2c8c3904dcca746", null)
            ?: false
        dispatcherPreferences.set(enable)
    }
}
