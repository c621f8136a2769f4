/*
 * Writes a diagnostic snapshot of the current process into log_fd_memory.txt under the given
 * directory. dumpExtraInfo fills one reused StringBuilder with three sections in turn: logcat
 * output for this pid from four buffers, the open file descriptors with their targets, and memory
 * figures from /proc and Debug.MemoryInfo. Each section is copied out with toString before
 * setLength(0) clears the builder, and the three texts are appended to the file in that order at
 * the end. Failures inside the descriptor and memory sections are caught, so a partial section is
 * still written.
 */
package com.dalveren.luban.module.portal

import android.os.Build
import android.os.Debug
import android.system.Os
import android.text.TextUtils
import com.dalveren.filepreview.safelyAppend
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.utils.file.FileFilterHolder
import com.dalveren.luban.common.utils.file.readFileContent
import com.dalveren.luban.common.utils.logcat.LogcatDumper
import java.io.File
import java.util.Locale

fun dumpExtraInfo(dirPath: String) {
    LubanLogger.info("PortalExtraInfo", "dumpExtraInfo to dir $dirPath")

    val myPid = android.os.Process.myPid()
    val builder = StringBuilder()
    builder.append("logcat:\n")
    LogcatDumper.dump(myPid, builder, "main", 'D')
    LogcatDumper.dump(myPid, builder, "system", 'D')
    LogcatDumper.dump(myPid, builder, "events", 'D')
    LogcatDumper.dump(myPid, builder, "crash", 'D')
    builder.append("\n")
    val logText = builder.toString()

    // setLength(0) comes only after toString, because clearing first would lose the logcat text.
    builder.setLength(0)
    builder.append("open files:\n")

    try {
        val fdDir = File("/proc/self/fd")
        // listFiles returns null when the directory cannot be read, and the section then holds
        // only its header.
        val files = fdDir.listFiles(FileFilterHolder.fdFilter)
        if (files != null) {
            var cnt = 0
            for (f in files) {
                var target: String? = null
                try {
                    // Os.readlink needs API 21, so older releases fall back to canonicalPath, and
                    // any failure leaves target null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        target = Os.readlink(f.absolutePath)
                    } else {
                        target = f.canonicalPath
                    }
                } catch (e: Exception) {
                }
                // A null or empty target prints as ???. The trim removes leading and trailing
                // characters up to and including space, such as newlines.
                builder.append("    fd ").append(f.name).append(": ")
                    .append(if (!TextUtils.isEmpty(target)) target!!.trim { it <= ' ' } else "???")
                    .append('\n')
                // The count is checked after the increment. With 2000 descriptors, 1025 lines are
                // written before the break, followed by the ellipsis line and the full count of
                // 2000.
                cnt++
                if (cnt > 1024) {
                    break
                }
            }
            if (files.size > 1024) {
                builder.append("    ......\n")
            }
            builder.append("    (number of FDs: ").append(files.size).append(")\n")
        }
    } catch (e: Exception) {
    }

    builder.append('\n')
    val fdText = builder.toString()

    builder.setLength(0)
    builder.append("\nmemory info:\n")
    builder.append("System Summary (From: /proc/meminfo)\n")
    builder.append(readFileContent("/proc/meminfo"))
    builder.append("-\n")
    builder.append("Process Status (From: /proc/PID/status)\n")
    builder.append(readFileContent("/proc/self/status"))
    builder.append("-\n")
    builder.append("Process Limits (From: /proc/PID/limits)\n")
    builder.append(readFileContent("/proc/self/limits"))
    builder.append("-\n")
    val memoryHeader = builder.toString()

    builder.setLength(0)
    builder.append("Process Summary (From: android.os.Debug.MemoryInfo)\n")
    // %21s %8s right-aligns the label in 21 columns and the value in 8, so this header leaves the
    // label column blank above Pss(KB).
    builder.append(String.format(Locale.US, "%21s %8s\n", "", "Pss(KB)"))
    builder.append(String.format(Locale.US, "%21s %8s\n", "", "------"))
    try {
        Debug.MemoryInfo().apply {
            Debug.getMemoryInfo(this)

            // getMemoryStat with the summary keys needs API 23, so earlier releases print the raw
            // MemoryInfo fields instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder.append(String.format(Locale.US, "%21s %8s\n", "Java Heap:", getMemoryStat("summary.java-heap")))
                builder.append(String.format(Locale.US, "%21s %8s\n", "Native Heap:", getMemoryStat("summary.native-heap")))
                builder.append(String.format(Locale.US, "%21s %8s\n", "Code:", getMemoryStat("summary.code")))
                builder.append(String.format(Locale.US, "%21s %8s\n", "Stack:", getMemoryStat("summary.stack")))
                builder.append(String.format(Locale.US, "%21s %8s\n", "Graphics:", getMemoryStat("summary.graphics")))
                builder.append(String.format(Locale.US, "%21s %8s\n", "Private Other:", getMemoryStat("summary.private-other")))
                builder.append(String.format(Locale.US, "%21s %8s\n", "System:", getMemoryStat("summary.system")))
                builder.append(String.format(Locale.US, "%21s %8s %21s %8s\n", "TOTAL:",
                        getMemoryStat("summary.total-pss"), "TOTAL SWAP:", getMemoryStat("summary.total-swap")))
            } else {
                builder.append(String.format(Locale.US, "%21s %8s\n", "Java Heap:", "~ ${dalvikPrivateDirty}"))
                builder.append(String.format(Locale.US, "%21s %8s\n", "Native Heap:", "${nativePrivateDirty}"))
                builder.append(String.format(Locale.US, "%21s %8s\n", "Private Other:", "~ ${otherPrivateDirty}"))
                // System is the PSS left after private pages. With totalPss 50000, private dirty
                // 30000 and private clean 5000, it prints 15000.
                builder.append(String.format(Locale.US, "%21s %8s\n", "System:", "${totalPss - totalPrivateDirty - totalPrivateClean}"))
                builder.append(String.format(Locale.US, "%21s %8s\n", "TOTAL:", "${totalPss}"))
            }
        }
    } catch (e: Exception) {
        // On failure, the rows appended so far stay in the builder and are still written.
        LubanLogger.error("MemoryUtils", e, "getProcessMemoryInfo failed->")
    }
    val memoryText = builder.toString()

    val memoryInfo = "${memoryHeader}${memoryText}" +
            "\n               "

    // All three texts go out in a single safelyAppend call, with a flush after the last one.
    File("$dirPath/log_fd_memory.txt")
        .safelyAppend {
            it.append(logText)
            it.append(fdText)
            it.append(memoryInfo)
            it.flush()
        }
}
