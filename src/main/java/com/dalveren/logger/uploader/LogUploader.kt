package com.dalveren.logger.uploader

import java.io.File

/**
 * Sends one log file to the server; throws when the upload fails.
 */
interface LogUploader {
    fun uploadLogFile(file: File)
}
