/*
 * Builds a metadata record for one KOOM dump, reports it through PortalReporter, and only after
 * delivery turns the dump file into upload tasks. The file is cut into 512 KB pieces, stored as
 * rows of the task_info table, and the uncompleted rows go to UploadManager. Task rows are written
 * only when none exist for fileKey, so a repeated call picks up the stored rows instead of
 * splitting the file again. Most failure branches send a numeric progress code for fileKey to
 * KoomFileListenerMgr. The metadata and report failures also delete the output through fileName.
 */
package com.dalveren.luban.module.koom.business.upload

import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.koom.KoomFileListenerMgr
import com.dalveren.luban.common.reporter.ReportResult
import com.dalveren.luban.module.koom.business.KoomFileManager
import com.dalveren.luban.module.koom.data.FileMetaParam
import com.dalveren.luban.module.koom.data.KoomInfo
import com.dalveren.luban.module.memoryleak.upload.db.TaskInfoTable
import com.dalveren.luban.module.memoryleak.upload.db.TaskInfoUpdater
import com.dalveren.luban.report.reporter_http.PortalReporter
import com.dalveren.luban.upload.UploadChecker
import com.dalveren.luban.upload.UploadManager
import com.dalveren.luban.upload.data.UploadTaskInfo
import java.io.File

/**
 * One instance handles one dump: filePath is the file that is measured and split, fileKey tags its
 * task rows and listener events, and fileName is what deleteOutput receives.
 */
class KoomUploadCoroutine(
    private val filePath: String,
    private val koomInfo: KoomInfo,
    private val fileKey: String,
    private val fileName: String
) {

    companion object {
        private const val TAG = "KoomUploader"
    }

    /**
     * Reads app, device, session and user fields from the first portal event, with absent values
     * becoming empty strings; any Throwable while reading is logged and yields null, which makes
     * upload abort.
     */
    private fun getUploadData(): FileMetaParam? {
        return try {
            val fileData = FileMetaParam()
            val portalInfo = koomInfo.portalInfo
            val appInfo = portalInfo?.events?.get(0)?.app
            val deviceInfo = portalInfo?.events?.get(0)?.device
            fileData.let {
                it.appVersion = appInfo?.version ?: ""
                it.buildUuid = appInfo?.buildUUID ?: ""
                it.createAt = koomInfo.dumpTime
                it.deviceId = deviceInfo?.id ?: ""
                it.dumpReason = koomInfo.dumpReason
                it.fileName = koomInfo.reportKey
                // A missing file gives -1, so it stays distinct from an existing empty file of
                // size 0.
                it.fileSize = File(filePath).let { file -> if (!file.exists()) -1L else file.length() }
                it.issueType = koomInfo.reportType
                it.osVersion = deviceInfo?.osVersion ?: ""
                it.region = (appInfo?.region ?: "").uppercase()
                it.sessionId = portalInfo?.events?.get(0)?.session?.id ?: ""
                it.userId = portalInfo?.events?.get(0)?.user?.id ?: ""
            }
            fileData
        } catch (e: Throwable) {
            LubanLogger.e("KOOM_${TAG}", "getUploadDetaData, err: ${e.message}")
            null
        }
    }

    /**
     * The steps run in a fixed order: metadata, report, checker, size limit, task creation,
     * execution. A file is therefore never uploaded unless its metadata was delivered first.
     */
    suspend fun upload() {
        val fileData = getUploadData()
        if (fileData == null) {
            LubanLogger.e("KOOM_${TAG}", "upload, getUploadDetaData failed")
            KoomFileListenerMgr.onProgress(fileKey, 5)
            KoomFileManager.deleteOutput(fileName)
            return
        }
        val result = PortalReporter.report(fileData, 100)
        // Any result other than DELIVERED drops the dump, so no file is uploaded without its
        // metadata record.
        if (result != ReportResult.DELIVERED) {
            // if report failed, directly return
            KoomFileListenerMgr.onProgress(fileKey, 6)
            LubanLogger.i("KOOM_${TAG}", "start delete zip file, Path: $filePath")
            KoomFileManager.deleteOutput(fileName)
            return
        }

        // upload file
        LubanLogger.i("UPLOAD_LubanUploader", "upload File")
        // This branch neither sends a progress event nor deletes anything, so the file and any
        // existing task rows stay for a later resume.
        if (!UploadChecker.checkUploadCondition(fileKey)) {
            LubanLogger.i("UPLOAD_LubanUploader", "uploadFile checked failed")
            return
        }
        LubanLogger.i("UPLOAD_UploadManager", "uploap File, fileKey:$fileKey, filePath: $filePath")
        val file = File(filePath)
        if (file.exists() && file.length() != 0L) {
            // Integer division gives whole MiB rounded down; for example, a 5.9 MiB file counts as
            // 5 when compared with uploadFileMaxSize.
            if (file.length() / 1048576 >= UploadChecker.uploadConfig.uploadFileMaxSize) {
                LubanLogger.e(
                    "UPLOAD_UploadManager",
                    "upload: file size ${file.length() / 1024f / 1024f} " +
                            "exceed the max-upload-file-size ${UploadChecker.uploadConfig.uploadFileMaxSize / 1024f / 1024f}"
                )
                KoomFileListenerMgr.onProgress(fileKey, 10)
            } else {
                // split the file into pieces of 512 KB unless tasks for this key already exist
                if (TaskInfoUpdater.taskTable.queryByFileKey(fileKey).isEmpty()) {
                    val pieceFile = File(filePath)
                    if (!pieceFile.exists()) {
                        LubanLogger.e("UPLOAD_TaskManager", "file not exist")
                    } else {
                        val length = pieceFile.length()
                        val taskList = ArrayList<UploadTaskInfo>()
                        val pieceLength = 524288L
                        // This is ceiling division. For example, 1,200,000 bytes gives 2 full
                        // pieces plus a remainder, so pieceCount is 3.
                        val pieceCount = (length / pieceLength + if (length % pieceLength != 0L) 1 else 0).toInt()
                        val createTime = System.currentTimeMillis()
                        var offset = 0L
                        for (index in 0 until pieceCount) {
                            val lastIndex = pieceCount - 1
                            // Only the last piece takes the remainder. In the 1,200,000-byte
                            // example it is 1,200,000 - 2*524,288 = 151,424. When the length is an
                            // exact multiple, it is a full 524,288.
                            val pieceSize = if (index != lastIndex) 524288 else (length - lastIndex * 524288).toInt()
                            taskList.add(
                                UploadTaskInfo(
                                    fileKey, filePath, length, pieceCount, index, pieceSize, offset,
                                    false, 0, createTime
                                )
                            )
                            // The offset is the running sum of earlier piece sizes: 0, 524,288,
                            // 1,048,576 in the example.
                            offset += pieceSize.toLong()
                        }
                        val taskTable = TaskInfoUpdater.taskTable
                        // Inside the transaction, the pieces of a file are all kept or all
                        // dropped. If an insert throws, setTransactionSuccessful is skipped and
                        // endTransaction rolls back.
                        taskTable.db?.beginTransaction()
                        try {
                            for (task in taskList) {
                                val values = TaskInfoTable.toContentValues(task)
                                TaskInfoTable.db?.insert("task_info", null, values)
                            }
                            taskTable.db?.setTransactionSuccessful()
                        } catch (e: Throwable) {
                            LubanLogger.e("UPLOAD_TaskInfoTable", "addAll, err: ${e.message}")
                        } finally {
                            taskTable.db?.endTransaction()
                        }
                    }
                }
                // This query covers both freshly inserted rows and rows left unfinished by earlier
                // attempts for this key.
                val uncompletedTasks = TaskInfoUpdater.taskTable
                    .queryByWhere("file_key=? and is_completed=?", arrayOf(fileKey, "0"))
                // This is empty when the file vanished before splitting, when the insert was
                // rolled back, or when every piece is already completed.
                if (uncompletedTasks.isEmpty()) {
                    LubanLogger.e("UPLOAD_UploadManager", "create task Failed, or not uncompleted task for this key")
                    KoomFileListenerMgr.onProgress(fileKey, 11)
                } else {
                    KoomFileListenerMgr.onStart(fileKey)
                    UploadManager.executeUploadTasks(uncompletedTasks)
                }
            }
        } else {
            // Both a missing file and a zero-length file end here.
            LubanLogger.e("UPLOAD_UploadManager", "upload: file: $filePath not exist or empty")
            KoomFileListenerMgr.onProgress(fileKey, 9)
        }
    }
}
