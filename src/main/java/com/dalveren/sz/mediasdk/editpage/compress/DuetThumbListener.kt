/*
 * Receives the duet thumbnail from ThumbnailStarter and turns it into a saved cover.
 * onThumbnailReady moves the work onto a background task, writes the bitmap as a uniquely named
 * JPEG in the job's prd folder, and delivers the path or "" through CoverRequest.deliverResult.
 * The other callbacks only log, so a thumbnail error delivers nothing to the activity.
 */
package com.dalveren.sz.mediasdk.editpage.compress

import android.graphics.Bitmap
import bolts.Task
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.util.MediaDirs
import com.dalveren.sz.mediasdk.util.VideoCoverGenerator
import com.dalveren.sz.sspeditor.SSPEditorClip
import java.io.File
import java.util.UUID

class DuetThumbListener(private val request: CoverRequest) :
    com.dalveren.sz.sspplayer.thumbnail.ThumbnailCallback {
    override fun onThumbnailReady(
        timestampMs: Long,
        thumbnailIndex: Int,
        clip: SSPEditorClip?,
        thumbnailBitmap: Bitmap?
    ) {
        MediaUtils.logInfo("MultipleDraftCoverTask", "duet onThumbSuccess")
        // The save runs off the callback's thread, so the callback returns before the file exists.
        Task.callInBackground({
            val mContext = MediaSDKSupportLibrary.get().mContext
            val mediaSdkApplication = MediaSDKSupportLibrary.get().applicationContext
            val prdFolderPath = MediaDirs.getPrdDir(request.jobId)
            val newFileName =
                UUID.randomUUID().toString().replace("-", "") + "_original_edit_page.jpg"
            val coverFilePath = File(prdFolderPath, newFileName).path
            // A failed save delivers "" so the activity still gets a result, and the log below
            // prints the unused path either way.
            if (VideoCoverGenerator.compressAndSaveCover(
                    thumbnailBitmap,
                    coverFilePath,
                    request.jobId
                )
            ) {
                CoverRequest.deliverResult(request, coverFilePath)
            } else {
                CoverRequest.deliverResult(request, "")
            }
            MediaUtils.logInfo("MultipleDraftCoverTask", "duet coverPath = $coverFilePath")
        })

    }

    override fun onThumbnailError(
        timestampMs: Long, thumbnailIndex: Int, errorCode: Int, errorMsg: String
    ) {
        MediaUtils.logInfo("MultipleDraftCoverTask", "duet onThumbFailed")
    }

    override fun onStart() {
        MediaUtils.logInfo("MultipleDraftCoverTask", "duet onThumbFinish")
    }

    override fun onComplete() {
        MediaUtils.logInfo("MultipleDraftCoverTask", "duet onThumbCancel")
    }
}
