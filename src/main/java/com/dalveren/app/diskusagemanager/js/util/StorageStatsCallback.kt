/*
 * Receives package size stats from the platform observer and resumes the waiting coroutine with
 * the total bytes used. The total covers code, data, media, OBB and both caches, or is 0 when the
 * query failed.
 */
package com.dalveren.app.diskusagemanager.js.util

import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageStats
import android.os.Environment
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class StorageStatsCallback(private val continuation: Continuation<Long>) : IPackageStatsObserver.Stub() {
    override fun onGetStatsCompleted(pStats: PackageStats, succeeded: Boolean) {
        if (!succeeded) {
            // A failed query reports 0 rather than leaving the caller suspended.
            continuation.resume(0L)
            return
        }
        var diskUsedSize = with(pStats) {
            externalCodeSize + externalObbSize + externalDataSize + externalMediaSize + codeSize + dataSize
        }
        diskUsedSize += pStats.cacheSize
        // The external cache is counted whether or not the external storage is emulated
        Environment.isExternalStorageEmulated()
        diskUsedSize += pStats.externalCacheSize
        continuation.resume(diskUsedSize)
    }
}
