package com.dalveren.luban.module.storage.business

import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageStats
import com.dalveren.luban.module.storage.data.AppDiskInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes the waiting collector with the app's disk usage that PackageManager reports. */
internal class PackageStatsObserver(private val continuation: Continuation<AppDiskInfo>) : IPackageStatsObserver.Stub() {

    override fun onGetStatsCompleted(stats: PackageStats?, succeeded: Boolean) {
        val info = if (succeeded && stats != null) {
            val apk = stats.codeSize + stats.externalCodeSize
            val data = stats.dataSize + stats.externalDataSize
            val cache = stats.cacheSize + stats.externalCacheSize
            AppDiskInfo(apk, data, cache, apk + data + cache)
        } else {
            AppDiskInfo()
        }
        continuation.resume(info)
    }
}
