/*
 * Cleans up leftover KOOM files and then, when throttles allow, resumes stored upload tasks.
 * First, under fileLock, it empties the tmp and hprof directories and deletes output files whose
 * names contain no stored task's file_key. It then needs network plus 60 s since the last resume,
 * UploadChecker approval, and the configured retry interval. When all of these pass, it drops
 * files with over-retried or over-aged pieces, reporting a progress code for each. Last, it
 * restarts every uncompleted task row across all keys.
 */
package com.dalveren.luban.module.koom.business.upload

import com.dalveren.filepreview.walkFiles
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.koom.KoomFileListenerMgr
import com.dalveren.luban.common.mmkv.MMKVStore
import com.dalveren.luban.common.utils.file.FileUtils2
import com.dalveren.luban.common.utils.net.NetUtils
import com.dalveren.luban.module.koom.business.KoomFileManager
import com.dalveren.luban.module.koom.business.KoomKeys
import com.dalveren.luban.module.memoryleak.upload.db.TaskInfoUpdater
import com.dalveren.luban.upload.RetryTimeStore
import com.dalveren.luban.upload.UploadChecker
import com.dalveren.luban.upload.UploadError
import com.dalveren.luban.upload.UploadManager
import com.dalveren.luban.upload.data.UploadFailTaskInfo

object UploadTaskResumer {

    /**
     * The cleanup runs on every call, even when the network checks below later prevent resuming.
     */
    fun resumeUploadTasks() {
        KoomFileManager.run {
            clearTmp()
            try {
                fileLock.lock()
                // Every file in the hprof directory is deleted, so raw dumps that have not yet
                // been packaged into outputs are discarded.
                for (file in getHprofDir().dir.walkFiles()) {
                    file.delete()
                }
            } finally {
                fileLock.unlock()
            }
        }

        // The run block lets return@run leave just the resume part once the cleanup is done.
        run {
            // distinct file keys of all stored upload tasks
            val keySet = LinkedHashSet<String>()
            TaskInfoUpdater.taskTable.db?.let { db ->
                val cursor = db.query(true, "task_info", arrayOf("file_key"), null, null, null, null, null, null)
                while (cursor.moveToNext()) {
                    keySet.add(cursor.getString(cursor.getColumnIndex("file_key")))
                }
                cursor.close()
            }
            val currentKeys = keySet.toList()

            val localReportCache = mutableListOf<String>().apply {
                val fileManager = KoomFileManager
                try {
                    fileManager.fileLock.lock()
                    for (file in fileManager.getOutputDir().dir.walkFiles()) {
                        add(file.name)
                    }
                } finally {
                    fileManager.fileLock.unlock()
                }
            }

            // output files that no stored task refers to
            val orphanFiles = localReportCache.filter {file ->
                currentKeys.none { key -> file.contains(key) }
            }
            orphanFiles.forEach {
                KoomFileManager.deleteOutput(it)
            }

            // A stored value that is missing or 0 passes this check. Otherwise at least 60000 ms
            // must have passed since the last recorded resume.
            val canResume = NetUtils.isNetworkAvailable() && (System.currentTimeMillis() -
                    (MMKVStore.mmkv?.decodeLong(KoomKeys.retryUploadKey, 0L) ?: 0L) >= 60000)

            if (!canResume) {
                LubanLogger.i("KOOM_KoomUploader", "can't resume upload tasks")
                return@run
            } else {
                // The time is stored before the checks below run, so a call that later fails
                // UploadChecker still blocks resuming for the next 60 s.
                MMKVStore.put(KoomKeys.retryUploadKey, System.currentTimeMillis())
            }
            val checked = UploadChecker.checkUploadCondition("resume")
            if (checked) {
                val retryInterval =
                    System.currentTimeMillis() - RetryTimeStore.getLastRetryUploadTime()

                LubanLogger.i(
                    "UploadChecker",
                    "retryInterval, $retryInterval,  " +
                            "condition1: ${RetryTimeStore.getLastRetryUploadTime() == 0L}, " +
                            "condition2: ${retryInterval >= UploadChecker.uploadConfig.uploadRetryInterval}"
                )
                // This second throttle uses the configured uploadRetryInterval; a stored time of 0
                // means no retry has been recorded, and the check passes at once.
                val condition1 = RetryTimeStore.getLastRetryUploadTime() == 0L ||
                        retryInterval >= UploadChecker.uploadConfig.uploadRetryInterval
                if (condition1) {
                    LubanLogger.i("UPLOAD_LubanUploader", "resume Tasks")
                    MMKVStore.put(RetryTimeStore.lastRetryUploadTimeKey, System.currentTimeMillis())
                    val uploadTaskManager =
                        com.dalveren.luban.upload.UploadManager
                    val timeoutFilesFromRetry =
                        with(com.dalveren.luban.upload.UploadManager) {
                            // Pieces with 5 or more retries mark their whole file, since removal
                            // below works by fileKey.
                            TaskInfoUpdater.taskTable.queryAll()
                                .filter { it.retryCount >= 5 }
                                .map {
                                    UploadFailTaskInfo(
                                        fileKey = it.fileKey,
                                        filePath = it.filePath,
                                        failType = UploadError.OVER_PIECE_RERTY_COUNT
                                    )
                                }
                                .toSet()
                        }

                    val timeoutFilesKeyFromRetry = timeoutFilesFromRetry.map { it.fileKey }

                    val timeoutFilesFromSave =
                        with(com.dalveren.luban.upload.UploadManager) {
                            TaskInfoUpdater.taskTable.queryAll()
                                .filter {
                                    System.currentTimeMillis() - it.createTime >
                                            UploadChecker.uploadConfig.maxLocalStorageDuration
                                }
                                .map {
                                    UploadFailTaskInfo(
                                        fileKey = it.fileKey,
                                        filePath = it.filePath,
                                        failType = UploadError.OVER_SAVE_INTERVAl
                                    )
                                }
                                .toSet()
                                .filter {
                                    // Keys already in the retry set are left out, so each key gets
                                    // one failType, and the retry-count failure takes precedence.
                                    !timeoutFilesKeyFromRetry.contains(it.fileKey)
                                }

                        }

                    val tasks: MutableSet<UploadFailTaskInfo> = mutableSetOf()
                    tasks.addAll(timeoutFilesFromRetry)
                    tasks.addAll(timeoutFilesFromSave)

                    tasks.forEach {
                        with(com.dalveren.luban.upload.UploadManager) {
                            LubanLogger.i(
                                "UPLOAD_UploadManager",
                                "removeExpiredTask, fileKey: ${it.fileKey}, fileType: ${it.failType}"
                            )
                            // Every row for the key and its file are deleted, and the listener
                            // receives the failType ordinal as the progress code.
                            TaskInfoUpdater.taskTable.deleteByFileKey(it.fileKey)
                            FileUtils2.deleteFileIfExists(FileUtils2.toFileOrNull(it.filePath))
                            KoomFileListenerMgr.onProgress(
                                it.fileKey,
                                it.failType.ordinal
                            )
                        }
                    }
                    // Only after the expired files are removed are the remaining uncompleted rows,
                    // for all keys, handed to UploadManager.
                    TaskInfoUpdater.taskTable.queryByWhere("is_completed=?", arrayOf("0")).run {
                        LubanLogger.d("UPLOAD_UploadManager", "unCompleted task size: $size")
                        uploadTaskManager.executeUploadTasks(this)
                    }
                } else {
                    // An empty key with code 8 tells listeners that the retry interval has not
                    // passed yet.
                    KoomFileListenerMgr.onProgress("", 8)
                    LubanLogger.i(
                        "UPLOAD_LubanUploader",
                        "not meet resume condition,resume interval is ${UploadChecker.uploadConfig.uploadRetryInterval}ms"
                    )
                }
            }
        }
    }
}
