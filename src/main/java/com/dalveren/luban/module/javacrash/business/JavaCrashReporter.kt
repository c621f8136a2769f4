/*
 * Sends one protobuf crash metric per uncaught exception, always with full sampling enabled.
 * Memory, file-descriptor and thread figures are filled in only when the throwable is an
 * OutOfMemoryError.
 */
package com.dalveren.luban.module.javacrash.business

import com.dalveren.luban.common.utils.memory.MemoryUtil
import com.dalveren.luban.common.utils.system.SystemInfo
import com.dalveren.luban.module.javacrash.data.JavaCrashOOM
import com.dalveren.luban.module.javacrash.data.JavaCrashOOMPb
import com.dalveren.luban.report.reporter_pb.PbReporter
import java.io.File

internal object JavaCrashReporter {
    fun reportJavaCrash(t: Thread, e: Throwable) {
        val javaCrashOOM = JavaCrashOOM().apply {
            threadName = t.name
            exceptionMsg = e.message ?: ""
            exceptionName = e.javaClass.name
            isOOM = e is OutOfMemoryError
            if (isOOM) {
                heapRatio = MemoryUtil.INSTANCE.getUsedRatio()
                // Virtual size is taken as a share of 4 GiB. For example, 2,097,152 KB × 1024 /
                // 4,294,967,296 = 0.5. The value is 0 when the VM figure is unavailable.
                vmRatio = if (SystemInfo.isVmRatioUnavailable()) 0f else SystemInfo.getMemoryInfo().vmSizeKb * 1024f / (1024L * 1024 * 1024 * 4)
                // Counts the open descriptors listed under /proc/self/fd, and gives 0 if the
                // listing fails.
                fdCount = File("/proc/self/fd").listFiles()?.size ?: 0
                threadCount = SystemInfo.getProcessInfo().threadCount
            }
        }
        PbReporter.report(
            data = JavaCrashOOMPb(javaCrashOOM),
            enable = true,
            100
        )
    }
}
