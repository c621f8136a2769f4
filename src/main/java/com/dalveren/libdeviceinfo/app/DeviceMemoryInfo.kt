package com.dalveren.libdeviceinfo.app

/**
 * The app's Java heap at construction, in MB: used, free (of the maximum) and maximum.
 */
class DeviceMemoryInfo {
    val totalMemory: Long
    val usedMemory: Long
    val freeMemory: Long

    init {
        val runtime = Runtime.getRuntime()
        val mb = 1024L * 1024L
        totalMemory = runtime.maxMemory() / mb
        usedMemory = (runtime.totalMemory() - runtime.freeMemory()) / mb
        freeMemory = totalMemory - usedMemory
    }
}
