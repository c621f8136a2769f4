/*
 * Finds out which Android process the code runs in and classifies it. ProcessNameSupplier looks
 * the name up once, lazily, and the cached value is then shared by the checks against the AR
 * process name and the list of special suffixes. resolveProcessTag combines those checks into a
 * "main", "main_v1" or "other" tag. readProcessCmdline reads the name from the proc filesystem on
 * its own and is not used by the lazy lookup.
 */
package com.dalveren.app.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.dalveren.app.application.ShopeeApplication
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader

object ProcessUtils {

    /**
     * Each suffix is matched case-insensitively against the end of the process name.
     */
    private val SPECIAL_PROCESS_SUFFIXES = listOf(
        ":push",
        ":QALSERVICE",
        ":playcore_missing_splits_activity",
        ":phoenix"
    )

    /**
     * Computed on first access and cached; below API 28 it can be null when the current pid is not
     * found.
     */
    @JvmStatic
    val processName: String? by lazy(ProcessNameSupplier)

    // Reads the current process name from /proc/<pid>/cmdline
    @JvmStatic
    @Throws(IOException::class)
    fun readProcessCmdline(): String {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(InputStreamReader(
                FileInputStream("/proc/${Process.myPid()}/cmdline"), "iso-8859-1"
            ))
            val processName = StringBuilder()

            // The name in cmdline ends at a NUL byte, so the loop stops at the first 0, and also
            // at -1 when the stream ends.
            var c: Int = reader.read()
            while (c > 0) {
                processName.append(c.toChar())
                c = reader.read()
            }
            return processName.toString()
        } catch (t: Throwable) {
            // Any Throwable, IOException included, becomes a string starting with "exception::"
            // instead of being thrown.
            return "exception::$t"
        } finally {
            reader?.close()
        }
    }

    @JvmStatic
    fun resolveProcessTag(preferV1: Boolean): String = when {
        // The special suffixes take priority over the name checks below. preferV1 only matters for
        // "com.dalveren.ar".
        isSpecialProcess() -> "other"
        "com.dalveren.ar" == processName && !preferV1 -> "main"
        "com.dalveren.ar" == processName && preferV1 -> "main_v1"
        else -> "main"
    }

    @JvmStatic
    fun isArProcess(): Boolean = "com.dalveren.ar" == processName

    @JvmStatic
    fun isPhoenixProcess(): Boolean = processName?.endsWith(":phoenix", true) ?: false

    @JvmStatic
    fun isSpecialProcess(): Boolean = SPECIAL_PROCESS_SUFFIXES.any {
        processName?.endsWith(it, true) ?: false
    }

    private object ProcessNameSupplier : () -> String? {
        override fun invoke(): String? {
            // From API 28 the framework returns the name directly; older versions scan the running
            // processes for this pid.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Application.getProcessName()
            }

            var processName: String? = null
            val selfPid = Process.myPid()
            val process = ShopeeApplication.get()
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            // runningAppProcesses may be null, in which case the name stays null.
            process.runningAppProcesses?.forEach {
                if (it.pid == selfPid) {
                    processName = it.processName
                }
            }
            return processName
        }
    }
}
