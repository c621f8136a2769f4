/*
 * Holds the native home page switches: two lazily created boolean preferences in the
 * "native_home_page" store, plus checks that read A/B test values and a feature toggle. Touching
 * any member first runs init, which registers a NativeHomeEventRegistrar built with this object,
 * so update listeners are live from then on. Those listeners post ToggleConfigUpdater to
 * mainHandler, and that runnable rewrites nativeHomePref.
 */
package com.dalveren.app.ui.home.native_home.configs

import android.os.Handler
import android.os.Looper
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.client.ClientApiFactory
import info.metadude.android.typedpreferences.BooleanPreference

object NativeHomeConfig {
    val regionCodes: Set<String> = setOf("BR", "ID", "SG", "MY", "PH", "TW", "TH")

    val mainHandler = Handler(Looper.getMainLooper())

    private val eventListener: EventHandler = NativeHomeEventRegistrar(this)

    /**
     * The isArRegion() result is only the default, returned until a value has been stored under
     * this key.
     */
    val nativeHomePref: BooleanPreference by lazy {
        BooleanPreference(ShopeeApplication.getPreferences("native_home_page"), "enable_native_home_page", isArRegion())
    }

    val adminBarPref: BooleanPreference by lazy {
        BooleanPreference(ShopeeApplication.getPreferences("native_home_page"), "enable_admin_bottom_bar", false)
    }

    init {
        eventListener.register()
    }

    fun isNativeHomeEnabled(): Boolean {
        // When isToBAccount() is true the result is false whatever the stored preference holds.
        val nativeHomeEnabled = !ClientApiFactory.BusinessAccountInfo.isToBAccount() && nativeHomePref.get()
        val launchModuleApi = ApmManager.getInstance().launchModuleApi
        // Each call reports the home type, 1 for native and 2 otherwise; nothing is reported when
        // launchModuleApi is null.
        launchModuleApi?.reportHomeType(if (!nativeHomeEnabled) 2 else 1)
        return nativeHomeEnabled
    }

    fun isArRegion(): Boolean {
        return regionCodes.contains("AR")
    }

    fun isItemCardExperimentOn(): Boolean {
        // True only when "prm.itemcard_1" is exactly "org_card_bar" or "org_card_allnew"; any
        // other value, including null, gives false.
        if (ShopeeApplication.get().appSession.abTestManager.getConfigValue2("prm.itemcard_1") != "org_card_bar") {
            if (ShopeeApplication.get().appSession.abTestManager.getConfigValue2("prm.itemcard_1") != "org_card_allnew") {
                return false
            }
        }
        return true
    }

    fun isMegaSaleTest(): Boolean {
        // True when "prm.megasale" is "Test"; otherwise the feature toggle decides, and it is only
        // read in that case.
        if (ShopeeApplication.get().appSession.abTestManager.getConfigValue2("prm.megasale") != "Test") {
            if (!ShopeeApplication.get().appSession.featureToggleManager.isEnabled(
                    "f93c68058d80dc1a4d1d7b09bf41e313f4ae3617a1efd71a8f88ebf3e9d80a49",
                    null
                )
            ) {
                return false
            }
        }
        return true
    }
}
