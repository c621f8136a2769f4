package com.dalveren.libdeviceinfo.common.v1

import android.app.ActivityManager
import android.content.Context

/**
 * Device memory as ActivityManager reports it.
 */
class DeviceInfo2(context: Context) {
    private val appContext: Context = context.applicationContext

    /** Total RAM in bytes; -1 when it cannot be read. */
    fun totalMemory(): Long {
        return try {
            val memoryInfo = ActivityManager.MemoryInfo()
            (appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
            memoryInfo.totalMem
        } catch (e: Exception) {
            -1L
        }
    }
}
