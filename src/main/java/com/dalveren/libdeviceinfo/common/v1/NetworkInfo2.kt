package com.dalveren.libdeviceinfo.common.v1

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.StatFs

/**
 * Size of the data partition and the free memory, read on each access.
 */
class NetworkInfo2(private val context: Context) {
    /** Memory available to apps in KB; -1 when it cannot be read. */
    val availableMemory: Long
        get() = runCatching {
            val memoryInfo = ActivityManager.MemoryInfo()
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
            memoryInfo.availMem / 1024
        }.getOrDefault(-1L)

    /** Free space on the data partition in MB; -1 when it cannot be read. */
    val availStorageInMB: Long
        get() = runCatching {
            StatFs(Environment.getDataDirectory().path).availableBytes / (1024 * 1024)
        }.getOrDefault(-1L)

    /** Total space of the data partition in MB; -1 when it cannot be read. */
    val totalStorage: Long
        get() = runCatching {
            StatFs(Environment.getDataDirectory().path).totalBytes / (1024 * 1024)
        }.getOrDefault(-1L)
}
