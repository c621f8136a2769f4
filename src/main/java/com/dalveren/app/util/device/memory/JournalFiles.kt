/*
 * Builds the path of the RAM usage journal file inside a directory that RamUsageDirProvider
 * creates on first use.
 */
package com.dalveren.app.util.device.memory

import java.io.File

internal object JournalFiles {

    private val journalDir by lazy(RamUsageDirProvider)

    val journalFile: File
        get() = File(journalDir, "journal")

}
