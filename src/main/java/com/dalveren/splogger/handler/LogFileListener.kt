package com.dalveren.splogger.handler

import java.io.File

/**
 * Uploads one finished log file; throws when the upload fails, so the file is kept for later.
 */
fun interface LogFileListener {
    fun uploadLogFile(file: File)
}
