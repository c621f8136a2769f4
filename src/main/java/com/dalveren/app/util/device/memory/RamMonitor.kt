package com.dalveren.app.util.device.memory

import com.dalveren.addon.bitracker.impl.PerformanceTracker
import com.google.gson.Gson

/**
 * RAM usage monitoring: while the app is in foreground JournalWriter appends RAM samples to the
 * journal, one JSON line each; in background ReportTask sends what the journal holds as one
 * RAMUsageReport and deletes the journal.
 */
class RamMonitor {

    class ReportTask : Runnable {
        override fun run() {
            // Read and deleted under the journal's lock, so no sample is written in between.
            val entries = synchronized(JournalFiles) {
                val journal = JournalFiles.journalFile
                val list = if (journal.isFile) {
                    journal.readLines().filter { it.isNotBlank() }.mapNotNull { line ->
                        try {
                            gson.fromJson(line, RamUsageEntry::class.java)
                        } catch (e: Exception) {
                            null
                        }
                    }
                } else {
                    emptyList()
                }
                journal.delete()
                list
            }
            if (entries.isNotEmpty()) {
                PerformanceTracker.track(RAMUsageReport(payload = entries))
            }
        }
    }

    companion object {
        private val gson = Gson()
    }
}
