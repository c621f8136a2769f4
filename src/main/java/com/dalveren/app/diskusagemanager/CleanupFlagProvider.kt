package com.dalveren.app.diskusagemanager

import com.dalveren.app.application.ShopeeApplication

/**
 * The on/off flag of the disk usage config (its debugMode), read from the current settings; off
 * when no session is there yet.
 */
object CleanupFlagProvider : () -> Boolean {
    override fun invoke(): Boolean {
        return ShopeeApplication.get().appSession?.settingConfigStore()?.diskUsageManagerConfig?.debugMode ?: false
    }
}
