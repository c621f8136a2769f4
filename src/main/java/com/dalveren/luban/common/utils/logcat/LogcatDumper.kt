package com.dalveren.luban.common.utils.logcat

import java.io.InputStreamReader

/** Appends the logcat lines of one process from one log buffer to a crash report. */
object LogcatDumper {

    private const val MAX_LINES = 200

    /** Appends the last MAX_LINES lines of buffer at level or above logged by pid. */
    @JvmStatic
    fun dump(pid: Int, builder: StringBuilder, buffer: String, level: Char) {
        try {
            val process = ProcessBuilder(
                "logcat", "-b", buffer, "-d", "-v", "threadtime", "-t", MAX_LINES.toString(), "--pid=$pid", "*:$level"
            ).redirectErrorStream(true).start()
            builder.append("--------- tail end of log ").append(buffer).append('\n')
            InputStreamReader(process.inputStream).use { reader -> builder.append(reader.readText()) }
            process.waitFor()
        } catch (t: Throwable) {
            builder.append("failed to dump logcat ").append(buffer).append(": ").append(t.message).append('\n')
        }
    }
}
