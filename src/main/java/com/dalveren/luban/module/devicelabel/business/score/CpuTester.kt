package com.dalveren.luban.module.devicelabel.business.score

import android.os.Build
import java.io.File

/** The CPU facts of the device label, read from the build and the kernel's files. */
object CpuTester {

    private fun cpuInfo(): List<String> =
        runCatching { File("/proc/cpuinfo").readLines() }.getOrDefault(emptyList())

    /** The "Hardware" or "model name" line of /proc/cpuinfo, else the build's hardware name. */
    fun getCpuModel(): String {
        val lines = cpuInfo()
        val line = lines.firstOrNull { it.startsWith("Hardware") }
            ?: lines.firstOrNull { it.startsWith("model name") }
        return line?.substringAfter(':')?.trim()?.takeIf { it.isNotEmpty() } ?: Build.HARDWARE.orEmpty()
    }

    fun getCpuArchs(): List<String> = Build.SUPPORTED_ABIS.toList()

    /** The highest maximum frequency over the cores, in MHz; -1 when it can't be read. */
    fun getCpuFreq(): Int = (0 until getNumCpus()).maxOfOrNull { index ->
        runCatching {
            File("/sys/devices/system/cpu/cpu$index/cpufreq/cpuinfo_max_freq").readText().trim().toLong() / 1000
        }.getOrDefault(-1L).toInt()
    } ?: -1

    fun getNumCpus(): Int = Runtime.getRuntime().availableProcessors()

    fun getExtra(): Map<String, Any> = mapOf(
        "hardware" to Build.HARDWARE.orEmpty(),
        "board" to Build.BOARD.orEmpty()
    )
}
