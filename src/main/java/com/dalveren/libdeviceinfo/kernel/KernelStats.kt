package com.dalveren.libdeviceinfo.kernel

import java.io.File

/**
 * Uptime (from /proc/uptime, in seconds) and the number of processors, read at construction.
 */
class KernelStats {
    val uptimeSeconds: Double = runCatching {
        File("/proc/uptime").readText().trim().split(" ").first().toDouble()
    }.getOrDefault(-1.0)
    val processorCount: Int = Runtime.getRuntime().availableProcessors()
}
