/*
 * Builds the RemoteCleanupScheduler held by DiskUsageHelper.managerFactory from the current
 * disk-usage config, a new CachePathResolver and the shared cleanup registry.
 */
package com.dalveren.app.diskusagemanager

import com.dalveren.app.application.ShopeeApplication

object DiskUsageManagerFactory: () -> RemoteCleanupScheduler {
    override fun invoke(): RemoteCleanupScheduler {
        return RemoteCleanupScheduler(
            ShopeeApplication.get().appSession.settingConfigStore().diskUsageManagerConfig,
            CachePathResolver(),
            DiskUsageHelper.diskUsageService
        )
    }
}
