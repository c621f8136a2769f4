/*
 * Keeps a log directory within age and size limits and uploads its files through the configured
 * retry strategy. Both trimming and uploading first unpack logs.zip so they work on plain files,
 * and trimming packs older logs again at the end. Uploading renames each file to a -uploading.log
 * name, hands it to uploadLogFile and then deletes it. uploadLogs records the last upload time in
 * preferences and posts start, success or failure callbacks to the main thread.
 */
package com.dalveren.splogger

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.dalveren.core.filestorage.data.Result2
import com.dalveren.core.filestorage.data.SharingMode
import com.dalveren.sdk.directorySize
import com.dalveren.splogger.data.LoggerConfig
import java.io.File

internal class LogFileManager(private val config: LoggerConfig) {
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Runs an age pass and then a size pass. For example, with logSize 150 and minBatchBytes 100,
     * sizeToFree is 50, and files are deleted oldest first until more than 50 bytes are freed,
     * such as after two 30-byte files.
     */
    fun trimLogDir() {
        val logDir = getLogDir()
        ZipUtils.unzipLogsIfPresent(logDir.absolutePath, true)

        val currentTimeMillis = System.currentTimeMillis()

        // Remove old logs
        val oldLogs = logDir.listFiles()?.filter { oldLog ->
            // compare current time and file modified time
            return@filter oldLog.lastModified() + config.cleanUpIntervalMillis < currentTimeMillis
        }
        oldLogs?.map { oldLog -> oldLog.delete() }

        // check if size of the log directory has exceeded the limit
        // if yes, delete old logs until the limit is satisfied

        val logSize = directorySize(logDir)
        if (logSize > config.minBatchBytes) {
            val sizeToFree = logSize - config.minBatchBytes
            var deletedSize = 0L
            for (file in logDir.listFiles()?.sortedWith(LastModifiedComparator()) ?: emptyList()) {
                deletedSize += directorySize(file)
                file.delete()
                // The loop stops only once deletedSize is strictly greater, so freeing exactly
                // sizeToFree still deletes one more file.
                if (deletedSize > sizeToFree) break
            }
        }

        ZipUtils.zipDirectory(logDir.absolutePath, "${logDir.absolutePath}${File.separatorChar}logs.zip")
    }

    fun uploadPendingLogs() {
        val logDir = getLogDir()

        val oldLogs = logDir.listFiles()?.map {
            if (it.name.contains("uploading")) {
                it
            } else {
                // rename files to be uploaded
                val uploadingFileName = "${it.nameWithoutExtension}-uploading.log"
                val uploadingFile = File(logDir, uploadingFileName)
                if (uploadingFile.exists()) uploadingFile.delete()
                it.renameTo(uploadingFile)
                uploadingFile
            }
        } ?: emptyList()

        // This check runs after the renames, so a missing strategy leaves the files under their
        // uploading names.
        val logUploadHandler = config.retryStrategy ?: throw IllegalStateException("LogUploadHandler not found")

        oldLogs.forEach { logFile ->
            logUploadHandler.uploadLogFile(logFile)
            // A file is deleted only after uploadLogFile returns. If it throws, this file and all
            // later ones keep their uploading names.
            logFile.delete()
        }
    }

    private fun getLogDir(): File {
        // A result other than Result2.Success fails this cast and throws, which uploadLogs reports
        // as a failure.
        val directory = config.fileStorage.retrieveFile(config.logDirName, storageOptions) as Result2.Success<File>
        return directory.result
    }

    fun resolveLogPath(fileName: String): String {
        return "${config.logDirName}${File.separatorChar}$fileName"
    }

    /** The long under key, stored as default first when absent. */
    fun readLong(pref: SharedPreferences, key: String, default: Long): Long = pref.getOrPutLong(key, default)

    private fun SharedPreferences.getOrPutLong(key: String, default: Long): Long {
        if (!contains(key)) {
            this.edit().putLong(key, default).apply()
        }
        return getLong(key, default)
    }

    fun uploadLogs(force: Boolean, callback: SploggerConfig.UploadCallback) {
        val currentTimeMillis = System.currentTimeMillis()
        val lastUploadTime = config.preferences.getOrPutLong("LAST_UPLOAD_TIME_PREF_KEY", 0)
        // On the first run the stored time reads 0. A forced call within retentionMillis of the
        // last upload, such as 10 minutes after it with a one-hour window, only posts onStart and
        // uploads nothing. A non-forced call always uploads.
        if (force && currentTimeMillis - lastUploadTime <= config.retentionMillis) {
            mainHandler.post(CallbackRunnable(callback, 1))
        } else {
            try {
                val logDir = getLogDir()

                ZipUtils.unzipLogsIfPresent(logDir.absolutePath, true)
                uploadPendingLogs()

                // The time is recorded only when every pending file was handed over without an
                // exception.
                config.preferences.edit().putLong("LAST_UPLOAD_TIME_PREF_KEY", currentTimeMillis).apply()
                mainHandler.post(CallbackRunnable(callback, 0))
            } catch (e: Throwable) {
                val lastEditFile = config.preferences.getString("LAST_EDIT_FILE_PREF_KEY", "") ?: ""

                if (lastEditFile.isNotBlank()) {
                    val logFilePath = resolveLogPath(lastEditFile)

                    val uploadingFile = resolveLogPath(lastEditFile.replace(".log", "-uploading.log"))
                    val fs = config.fileStorage

                    val logFileExists = fs.hasFile(logFilePath, storageOptions)
                    val uploadingFileExists = fs.hasFile(uploadingFile, storageOptions)

                    // Only the renamed copy exists, for example app-uploading.log without app.log,
                    // so it is moved back to the log's plain name.
                    if (uploadingFileExists && !logFileExists) {
                        fs.moveFile(uploadingFile, storageOptions, logFilePath, storageOptions)
                    }
                }

                mainHandler.post(FailureCallbackRunnable(e, callback))
            }
        }
    }

    companion object {
        val storageOptions = SharingMode.Internal()
    }
}
