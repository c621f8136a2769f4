/*
 * Reacts to thumbnail events for an export task: a ready frame is saved as the cover and then the
 * real export begins, while a thumbnail error aborts the task. Saving runs on a background thread,
 * and each step first checks that the task is still in state 1, so an export stopped in the
 * meantime does not get an exporter started. The cover's file URI is written into the task's
 * result file before the exporter is built from the task's export spec and config.
 */
package com.dalveren.sz.mediasdk.export.model

import android.graphics.Bitmap
import bolts.Task
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.util.MediaDirs
import com.dalveren.sz.mediasdk.util.VideoCoverGenerator
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorExporter
import com.dalveren.sz.sspplayer.thumbnail.ThumbnailCallback
import java.io.File
import java.util.UUID
import java.util.concurrent.Callable

class ExportThumbnailListener(val exportTask: ExportTask) : ThumbnailCallback {

    override fun onStart() {
    }

    override fun onThumbnailReady(pts: Long, index: Int, clip: SSPEditorClip?, bitmap: Bitmap?) {
        MediaUtils.logInfo("SSPExportTask", "startThumbnail onThumbSuccess pts:$pts, index:$index, state:${exportTask.state}")
        // Cover compression and the file write run off the calling thread through a bolts
        // background task.
        Task.callInBackground(Callable<Unit> {
            MediaUtils.logInfo("SSPExportTask", "startThumbnail startSaveCoverToFile  state:${exportTask.state}")
            if (exportTask.state == 1) {
                val context = exportTask.context
                // A random UUID with its dashes removed keeps each cover name unique within the
                // job's directory.
                val path = File(MediaDirs.getPrdDir(exportTask.jobId)
                    , UUID.randomUUID().toString().replace("-", "") + "_cover.jpg").path
                var errorCode = 0
                // A false return, including for a null bitmap if the generator rejects it, is
                // reported as -1002.
                if (!VideoCoverGenerator.compressAndSaveCover(bitmap, path, exportTask.jobId)) {
                    errorCode = -1002
                } else {
                    val resultFile = exportTask.mResultFile
                    resultFile.compressedVideoCoverUri = MediaUtils.toFileUri(path)
                    resultFile.compressedVideoCoverTimestampMillis = 0
                }
                MediaUtils.logInfo("SSPExportTask", "startThumbnail done state:${exportTask.state}, code:$errorCode")
                // The state is checked again because it may have changed while the cover was being
                // saved.
                if (exportTask.state == 1) {
                    exportTask.callback?.onError(errorCode)
                    if (errorCode != 0) {
                        exportTask.errorCode = 2017
                        exportTask.abortExport(errorCode)
                    } else {
                        // Cover is saved, start the actual export
                        val task = exportTask
                        MediaUtils.logInfo("SSPExportTask", "startExportInternal state:${task.state}")
                        if (task.state == 1) {
                            val exportData = task.exportSpec
                            val exportConfig = task.exportConfig
                            // Both the export spec and the config must be set; otherwise the task
                            // records 2014 and aborts with -3.
                            if (exportData != null && exportConfig != null) {
                                val exporter = SSPEditorExporter()
                                exporter.init(exportData.timeline, exportConfig, ExportEventListener(task))
                                // The exporter is stored on the task before start(), so the task
                                // already holds it once the export runs.
                                task.exporter = exporter
                                exporter.start()
                            } else {
                                task.errorCode = 2014
                                task.abortExport(-3)
                            }
                        }
                    }
                }
            }
        })
    }

    override fun onThumbnailError(pts: Long, index: Int, errorCode: Int, errorMsg: String) {
        MediaUtils.logInfo("SSPExportTask", "startThumbnail onThumbFailed pts:$pts, index:$index, state:${exportTask.state}")
        if (exportTask.state != 1) return
        val exportErrorCode = -1002
        // The engine's own error code is kept on the task, while the callback and abort both
        // receive -1002.
        exportTask.errorCode = errorCode
        exportTask.callback?.onError(exportErrorCode)
        exportTask.abortExport(exportErrorCode)
    }

    override fun onComplete() {
    }
}
