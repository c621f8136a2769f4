package com.dalveren.libdeviceinfo.kernel

import java.io.File

/**
 * The kernel's version line (/proc/version) and the CPU architecture.
 */
class KernelInfo {
    val version: String = runCatching { File("/proc/version").readText().trim() }.getOrDefault("")
    val architecture: String = System.getProperty("os.arch") ?: ""
}
