package com.dalveren.libdeviceinfo.app

import android.os.Debug

/**
 * The process's memory at construction, in KB: total PSS, the Dalvik heap's maximum and what is
 * still available of it.
 */
class MemoryInfo {
    val totalPss: Int
    val maxDalvikHeap: Long
    val availableDalvikHeap: Long

    init {
        val debugInfo = Debug.MemoryInfo()
        Debug.getMemoryInfo(debugInfo)
        totalPss = debugInfo.totalPss
        val runtime = Runtime.getRuntime()
        maxDalvikHeap = runtime.maxMemory() / 1024
        availableDalvikHeap = (runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory())) / 1024
    }
}
