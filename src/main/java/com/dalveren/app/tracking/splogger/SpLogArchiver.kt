/*
 * Packs the sp_logs folder under the app's files directory into logs.zip, first unpacking any
 * archive already there. Each step logs its failure at debug level and swallows it, so neither
 * method throws.
 */
package com.dalveren.app.tracking.splogger

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.logger.manager.LoggerManager
import com.dalveren.splogger.ZipUtils
import java.io.File

object SpLogArchiver {
    /**
     * Computed once, when the object is first used; the trailing separator lets
     * "${logDirectory}logs.zip" land inside the folder.
     */
    val logDirectory = ShopeeApplication.get().filesDir
        .toString() + File.separatorChar + "sp_logs" + File.separatorChar

    fun compressLogs() {
        try {
            // unzipLogs catches its own errors, so zipping still runs after a failed unzip.
            unzipLogs()
            ZipUtils.zipDirectory(logDirectory, "${logDirectory}logs.zip")
        } catch (e: Exception) {
            LoggerManager.getLogger().debug(
                ShopeeApplication.get().shopeeContext,
                "SpLogCompressionManager",
                "Compress failed : $e"
            )
        }
    }

    fun unzipLogs() {
        try {
            ZipUtils.unzipLogsIfPresent(logDirectory, false)
        } catch (e: Exception) {
            LoggerManager.getLogger().debug(
                ShopeeApplication.get().shopeeContext,
                "SpLogCompressionManager",
                "Unzip failed : $e"
            )
        }
    }
}
