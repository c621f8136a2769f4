/*
 * Appends memory snapshots to the RAM usage journal as one JSON line per run. JournalWriteTask is
 * a TimerTask, so a Timer decides when it runs. Each run first reads used, total and free memory
 * and the elapsed realtime into a RamUsageEntry tagged with the task's subtype. It then writes
 * that entry while holding the JournalFiles lock, so runs that also lock on JournalFiles cannot
 * interleave their lines.
 */
package com.dalveren.app.util.device.memory

import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.libdeviceinfo.app.DeviceMemoryInfo
import com.dalveren.navigator.Jsonable
import java.io.BufferedWriter
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.Writer
import java.util.Timer
import java.util.TimerTask

class JournalWriter {

    class JournalWriteTask(
        private val subtype: Int
    ) : TimerTask() {

        override fun run() {
            val useMB = DeviceMemoryInfo()
            val entry: Jsonable = RamUsageEntry(
                subtype,
                TimeHelper.elapsedRealtime(),
                useMB.usedMemory,
                useMB.totalMemory,
                useMB.freeMemory
            )

            synchronized(JournalFiles) {
                val journal = JournalFiles.journalFile
                var writer: Writer? = null
                try {
                    // Opening the stream in append mode keeps earlier entries, and the newline
                    // after each entry keeps exactly one JSON object per line.
                    writer = BufferedWriter(OutputStreamWriter(FileOutputStream(journal, true)))
                    writer.write(entry.toJson())
                    writer.write("\n")
                } catch (e: Exception) {
                    // A failed write is only printed and that entry is lost, but the finally block
                    // still closes the writer.
                    e.printStackTrace()
                } finally {
                    if (writer != null) {
                        AppUtils.closeSilently(writer)
                    }
                }
            }
        }
    }

    var timer: Timer? = null
}
