package com.dalveren.luban.common.utils.system

import java.io.File

/**
 * Memory and thread figures of the device and this process, read from /proc/meminfo and
 * /proc/self/status (kB).
 */
object SystemInfo {

    class MemInfo(@JvmField val total: Long, @JvmField val free: Long, @JvmField val available: Long)

    class ProcessMemoryInfo(val vmSizeKb: Long, val rssKb: Long)

    class ProcessInfo(val threadCount: Int)

    private fun readKb(file: String, key: String): Long =
        runCatching {
            File(file).readLines().firstOrNull { it.startsWith("$key:") }
                ?.substringAfter(':')?.trim()?.split(' ')?.firstOrNull()?.toLong()
        }.getOrNull() ?: 0L

    @JvmStatic
    fun getMemInfo(): MemInfo =
        MemInfo(readKb("/proc/meminfo", "MemTotal"), readKb("/proc/meminfo", "MemFree"), readKb("/proc/meminfo", "MemAvailable"))

    @JvmStatic
    fun getMemoryInfo(): ProcessMemoryInfo =
        ProcessMemoryInfo(readKb("/proc/self/status", "VmSize"), readKb("/proc/self/status", "VmRSS"))

    @JvmStatic
    fun getProcessInfo(): ProcessInfo = ProcessInfo(readKb("/proc/self/status", "Threads").toInt())

    /** True when the device memory can't be read. */
    @JvmStatic
    fun isVmRatioUnavailable(): Boolean = getMemInfo().total <= 0
}
