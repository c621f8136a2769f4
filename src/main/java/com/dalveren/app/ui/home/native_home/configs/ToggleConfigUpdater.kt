/*
 * Recomputes the native home flag from a feature toggle and a version-keyed map in
 * SettingConfigStore. It writes the flag into nativeHomePref and starts the DSL engine when the
 * page becomes enabled. NativeHomeEventRegistrar posts it to the main thread.
 */
package com.dalveren.app.ui.home.native_home.configs

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader

object ToggleConfigUpdater : Runnable {

    override fun run() {
        val nativeHomePref = NativeHomeConfig.nativeHomePref
        var enabled = false
        // When this toggle is off, the map is never read and the flag is stored as false.
        if (ShopeeApplication.get().appSession.featureToggleManager().isEnabled(
                "700484fecb371509c93c61803317ecc0e7db71965bb78f0bfba1b294cdd05b4e",
                NativeHomeConfig.isArRegion()
            )
        ) {
            val nativeHomePageToggleConfig = SettingConfigStore.getInstance().nativeHomePageToggleConfig
            // Keys are a single version, a "from-to" range or use "*" as an open bound;
            // the first key matching the app version decides
            for (configKey in nativeHomePageToggleConfig.keys) {
                // Example: key "2.10-*" splits into ["2.10", "*"] and takes the open-upper branch,
                // matching when padded "2.10" is at most the app version. Only the first two parts
                // are used, and no matching key leaves enabled false.
                val parts = configKey.split("-")
                val matches = if (parts.size == 1) {
                    AppUtils.padVersionSegments(parts[0]) == AppUtils.getAppVersion()
                } else if (parts[0] == "*") {
                    parts[1] == "*" ||
                        AppUtils.padVersionSegments(parts[1]) >= AppUtils.getAppVersion()
                } else if (parts[1] == "*") {
                    AppUtils.padVersionSegments(parts[0]) <= AppUtils.getAppVersion()
                } else {
                    AppUtils.padVersionSegments(parts[0]) <= AppUtils.getAppVersion() &&
                        AppUtils.padVersionSegments(parts[1]) >= AppUtils.getAppVersion()
                }
                if (matches) {
                    // A null value for the matched key counts as false.
                    enabled = nativeHomePageToggleConfig[configKey] ?: false
                    break
                }
            }
        }
        // The old value is read before the write so the engine starts only on a false-to-true
        // change. isNativeHomeEnabled() can still refuse, for example for business accounts.
        val wasEnabled = nativeHomePref.get()
        nativeHomePref.set(enabled)
        if (!wasEnabled && NativeHomeConfig.isNativeHomeEnabled()) {
            DSLDataLoader.initEngine()
            DSLDataLoader.loadNewData(null)
        }
    }
}
