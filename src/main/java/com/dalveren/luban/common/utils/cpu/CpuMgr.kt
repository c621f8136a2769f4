package com.dalveren.luban.common.utils.cpu

import android.os.SystemClock
import com.dalveren.filepreview.reportException
import com.dalveren.luban.threads.LuBanDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

/**
 * Samples the CPU usage of this process: the share of wall time that its threads ran, from the
 * utime and stime of /proc/self/stat between two samples.
 */
object CpuMgr {

    /** Clock ticks per second of /proc; 100 on Android. */
    private const val TICKS_PER_SECOND = 100L

    val cpuUsageTask = CpuUsageTask()

    @Volatile
    private var lastCpuMs = -1L

    @Volatile
    private var lastWallMs = -1L

    @Volatile
    private var usage = 0.0

    fun startCpuTrace(): Job = GlobalScope.launch(LuBanDispatchers.io) { startCpuTraceCoroutine() }

    /** Takes the first reading, which later samples are measured against. */
    fun initialize() {
        lastCpuMs = readProcessCpuMs()
        lastWallMs = SystemClock.elapsedRealtime()
    }

    fun sample() {
        try {
            val cpuMs = readProcessCpuMs()
            val wallMs = SystemClock.elapsedRealtime()
            if (cpuMs >= 0 && lastCpuMs >= 0 && wallMs > lastWallMs) {
                usage = (cpuMs - lastCpuMs) * 100.0 / (wallMs - lastWallMs)
            }
            lastCpuMs = cpuMs
            lastWallMs = wallMs
        } catch (t: Throwable) {
            reportException(t)
        }
    }

    /** The last sampled usage, e.g. "12.5%". */
    fun getCpuUsage(): String = String.format(java.util.Locale.US, "%.1f%%", usage)

    private fun readProcessCpuMs(): Long {
        val stat = runCatching { File("/proc/self/stat").readText() }.getOrNull() ?: return -1
        // The command name may hold spaces, so fields are counted after its closing bracket.
        val fields = stat.substring(stat.lastIndexOf(')') + 2).split(' ')
        // utime and stime are fields 14 and 15 of the line, 12 and 13 after the command name.
        val ticks = (fields.getOrNull(11)?.toLongOrNull() ?: return -1) + (fields.getOrNull(12)?.toLongOrNull() ?: return -1)
        return ticks * 1000 / TICKS_PER_SECOND
    }
}
