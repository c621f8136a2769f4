/*
 * Answers ServiceRouter lookups of DiskCleanUpRegistry with DiskUsageHelper's shared registry, so
 * every lookup yields one instance.
 */
package com.dalveren.app.diskusagemanager

import com.dalveren.diskusagemanager.DiskCleanUpRegistry

object DiskUsageServiceProvider : () -> DiskCleanUpRegistry {
    override fun invoke(): DiskCleanUpRegistry {
        return DiskUsageHelper.diskUsageService
    }
}
