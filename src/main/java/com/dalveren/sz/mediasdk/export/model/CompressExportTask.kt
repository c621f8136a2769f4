/*
 * Compresses one image for an export job and reports the outcome through its own single-method
 * callback. startExport runs only from state 0. It moves the task to state 1, records the start
 * time and hands the file to StickerUtils.compressImage with the job's quality, maximum length and
 * temp directory. The compressor's callback fills the shared result file, then reports -1002 when
 * no output path came back and 0 otherwise.
 */
package com.dalveren.sz.mediasdk.export.model

import com.dalveren.sz.mediasdk.data.SSZMediaResultFile
import com.dalveren.sz.mediasdk.export.bean.CompressedExportParams
import com.dalveren.sz.mediasdk.export.bean.DetectTaskBean
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.util.MediaDirs

class CompressExportTask(
    jobId: String,
    val source: CompressedExportParams
) : ExportTaskBase(jobId) {

    var callback: CompressCallback? = null

    override fun startExport() {
        // Any state other than 0 means the task has already started, so repeat calls do nothing.
        if (state != 0) return
        state = 1

        val start = System.currentTimeMillis()
        startTime = start

        StickerUtils.compressImage(context
            , source.type
            , MediaUtils.stripFileScheme(source.compressPath)
            , StickerUtils.getPictureQuality(jobId)
            , StickerUtils.getPictureMaxLength(jobId)
            , MediaDirs.getTmpDir(jobId)
            ,object : com.dalveren.sz.mediasdk.ui.uti.compress.CompressCallback {
                override fun onCompressFinished(index: Int, path: String?, coverFilePath: String?, coverTimestampMillis: Long, resultCode: Int) {
                    // A result that arrives after the state has left 1 is dropped without touching
                    // the result file or calling back.
                    if (state != 1) return
                    val resultFile = mResultFile
                    resultFile.sourceIndex = index
                    resultFile.originalUri = MediaUtils.toFileUri(source.compressPath)
                    // Elapsed milliseconds are measured from the start captured before compression
                    // was requested.
                    resultFile.compressConsuming = System.currentTimeMillis() - start
                    resultFile.compressedUri = MediaUtils.toFileUri(path ?: "")
                    callback?.onCompressFinished(if (path.isNullOrEmpty()) {
                        -1002
                    } else {
                        0
                    })
                }
            })
    }

    override fun getExportSource(): DetectTaskBean {
        return source
    }

    override fun getResultFile(): SSZMediaResultFile {
        return mResultFile
    }

    /**
     * The base class builds mResultFile lazily through this method, so the first access yields a
     * file already marked as non-video.
     */
    override fun createResultFile(): SSZMediaResultFile {
        return super.createResultFile().apply {
            isVideo = false
        }
    }

    interface CompressCallback {
        fun onCompressFinished(errorCode: Int)
    }
}
