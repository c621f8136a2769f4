/*
 * Writes the fields of an ActivityManager.ProcessErrorStateInfo as "label:value" lines to a
 * supplied writer, and can be passed wherever a (BufferedWriter) -> Unit is expected. It neither
 * flushes nor closes the writer, so the caller owns it, and null fields print as "null".
 */
package com.dalveren.luban.module.anr.business

import android.app.ActivityManager
import java.io.BufferedWriter

class ProcessErrorStateWriter(
    private val errorStateInfo: ActivityManager.ProcessErrorStateInfo
) : (BufferedWriter) -> Unit {
    override fun invoke(writer: BufferedWriter) {
        writer.append("condition:${errorStateInfo.condition}")
        writer.newLine()
        writer.append("pid:${errorStateInfo.pid}")
        writer.newLine()
        writer.append("process name:${errorStateInfo.processName}")
        writer.newLine()
        writer.append("uid:${errorStateInfo.uid}")
        writer.newLine()
        writer.append("tag:${errorStateInfo.tag}")
        writer.newLine()
        writer.append("shortMsg:${errorStateInfo.shortMsg}")
        writer.newLine()
        writer.append("longMsg:${errorStateInfo.longMsg}")
        writer.newLine()
        // The stack trace line ends without a newline, so anything written after it continues on
        // the same line.
        writer.append("stackTrace:${errorStateInfo.stackTrace}")
    }
}
