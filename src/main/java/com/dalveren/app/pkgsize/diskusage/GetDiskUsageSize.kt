package com.dalveren.app.pkgsize.diskusage

import com.dalveren.app.diskusagemanager.DiskUsageHelper

/**
 * Asks the storage module for a fresh disk usage summary (run at the end of the post-launch
 * tasks); the summary reaches DiskUsageHelper, the storage module's listener.
 */
class GetDiskUsageSize private constructor() {

    fun diskUsage() {
        DiskUsageHelper.getStorageModuleApi()?.forceCollect()
    }

    companion object {
        private val instance = GetDiskUsageSize()

        @JvmStatic
        fun get(): GetDiskUsageSize = instance
    }
}
