/*
 * Reports the network cache folder under the app cache directory. It asks for active cleanup when
 * the folder outgrows a configured maximum, or always in debug mode. Cleanup deletes no files
 * itself but passes a cutoff time to the resolved network service.
 */
package com.dalveren.app.diskusagemanager.callback

import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.cronet.service.CronetService
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class CronetCleanupCallback : DiskUsageManager.DiskCleanUpCallback {

    private val cronetCachePath = "${ShopeeApplication.get().cacheDir}${File.separatorChar}cronet-cache"

    override fun getName(): String = "cronet"

    override fun cleanup(reason: CleanupReason) {
        try {
            val cronetCacheDuration =
                ShopeeApplication.get().component.settingConfigStore().cronetCacheDuration * 1000
            val timeDiff = System.currentTimeMillis() - cronetCacheDuration
            ServiceRouter.getInstance().resolveService(CronetService::class.java)?.apply {
                setRetryPolicy(0, timeDiff)
            }
        } catch (e: Throwable) {
            // ignore any exception
        }
    }

    override fun getDirectories(): List<String> = listOf(cronetCachePath)

    override fun shouldCleanActively(): Boolean {
        val settingConfigStore = ShopeeApplication.get().component.settingConfigStore()
        // Debug mode forces active cleanup. Otherwise the folder must exist and exceed
        // cronetCacheMaxSize.
        return if (settingConfigStore.diskUsageManagerConfig.debugMode) {
            true
        } else {
            val cronetCacheLimit = settingConfigStore.cronetCacheMaxSize
            File(cronetCachePath).let { directory ->
                directory.exists() && AppUtils.diskSize(directory) > cronetCacheLimit
            }
        }
    }
}
