/*
 * Starts video uploads for media ids and turns the uploader's callbacks into database status
 * changes and bridge events. startUpload registers a VideoUploader under the media id and marks
 * its row with status 4. It then either uploads at once with the given token or, if the token has
 * expired, first requests a new signature. An UploadCallback for that id reports progress, success
 * (status 5 with the remote URLs) or failure (status 6, or 7 for code 1017), and both outcomes
 * remove the uploader from `uploaders`.
 */
package com.dalveren.sz.library.mediabridge.upload

import android.content.Context
import android.os.SystemClock
import com.google.gson.JsonObject
import com.dalveren.shopeexlog.config.XlogLogger
import com.dalveren.sz.library.mediabridge.bridge.MediaBridgeHandler
import com.dalveren.sz.library.mediabridge.sql.MediaInfoEntity
import com.dalveren.sz.library.mediabridge.sql.SqlHelper
import com.dalveren.video.feedvideolibrary.ParamUploadCallback
import com.dalveren.video.feedvideolibrary.SignatureUploadCallback
import com.dalveren.video.feedvideolibrary.UploadSignatureCallback
import com.dalveren.video.feedvideolibrary.VideoUploader
import com.dalveren.video.feedvideolibrary.VideoUploader.UploadListener
import com.dalveren.video.feedvideolibrary.upload.UploadHelper.PublishResult
import com.dalveren.video.feedvideolibrary.upload.UploadHelper.UploadStats
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo

object UploadHelper {
    /**
     * Holds the running uploader per media id. A second startUpload for the same id replaces the
     * entry, and success or failure removes it.
     */
    val uploaders = hashMapOf<String, VideoUploader>()
    val preUploadEntities = hashMapOf<String, PreUploadEntity> ()
    fun <T> startUpload(context: Context, bizId:Int, mVideoPath: String, mCoverPath: String, mediaId: String, token: UploadSignatureInfo, retryCount: Int, succCount: Int, errCount: Int, bridge: MediaBridgeHandler<T>){

        val uploader = VideoUploader(context)
        uploaders[mediaId] = uploader
        // The row must already exist, because updateStatus only changes existing rows; for an id
        // that was never inserted, no status is recorded.
        SqlHelper.instance.updateStatus(mediaId = mediaId, status = 4)

        val stats = UploadStats().apply {
            this.retryCount = retryCount
            this.successCount = succCount
            this.failCount = errCount
        }

        val uploadCallback = UploadCallback(mediaId, mVideoPath, bridge)

        uploader.uploader.apply {
            publishCallback = ParamUploadCallback(uploader, uploadCallback,stats,bizId)
            this.bizId = bizId
        }


        // The token counts as expired only when more than expire has passed since tokenStartTime,
        // measured with SystemClock.elapsedRealtime, so tokenStartTime must come from that same
        // clock. Example: tokenStartTime 10000, expire 60000 and now 75000 give 65000 > 60000, so
        // a new signature is fetched. At now 70000 the difference equals expire and the token is
        // still used.
        val handlerStatus = if (SystemClock.elapsedRealtime() - token.tokenStartTime > token.expire) {
            XlogLogger.error("SZUploadVideo"," token 时间过期了 thistime:${SystemClock.elapsedRealtime()} TokenStartTime ${token.tokenStartTime} Expire ${token.expire}")
            false
        } else {
            XlogLogger.error("SZUploadVideo"," token 时间未过期 thistime:${SystemClock.elapsedRealtime()} TokenStartTime ${token.tokenStartTime} Expire ${token.expire}")
            true
        }
        if (handlerStatus) {
            uploader.uploader.initUploadParams(mVideoPath, mCoverPath,token)
            uploader.uploader.startUpload()
            uploader.signatureInfo = null
        }else {
            // 需要重新获取Token
            val uploadSignatureCallback = SignatureUploadCallback(uploader,mVideoPath, mCoverPath,uploadCallback)
            uploader.uploader.startPreupload(
                bizId,
                UploadSignatureCallback(uploader,uploadSignatureCallback)
            )
        }

    }

    /**
     * Listener bound to one media id and its local video path. Every event it sends uses the same
     * event name and carries that id.
     */
    class UploadCallback<T> constructor(val mediaId: String, val videoPath: String, val bridge: MediaBridgeHandler<T>) : UploadListener {

        /**
         * Last percentage sent. Starting at 0 means a first report of 0% sends no event.
         */
        var progress = 0

        override fun onFailure(code: Int){
            try {
                uploaders.remove(mediaId)
                // Code 1017 is stored as status 7, and its event is sent even when the bridge is
                // not initialized. Any other code becomes status 6, and that event is sent only
                // when MediaBridgeHandler.initialized is true.
                when (code) {
                    1017 -> {
                        uploaders.remove(mediaId)
                        SqlHelper.instance.updateStatus(mediaId, 7);
                        bridge.sendEvent("MEDIA_SELECT_UPLOAD_PROGRESS_EVENT", JsonObject().apply {
                            addProperty("id", mediaId)
                            addProperty("status", 7)
                        })
                    }
                    else -> {
                        SqlHelper.instance.updateStatus(mediaId, 6);
                        if (MediaBridgeHandler.initialized) {
                            bridge.sendEvent("MEDIA_SELECT_UPLOAD_PROGRESS_EVENT", JsonObject().apply {
                                addProperty("id", mediaId)
                                addProperty("status", 6)
                                addProperty("videoFilePath", videoPath)
                            })
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onProgress(uploaded: Long, total: Long){
            // A total of 0 is skipped so the division cannot fail. Integer division floors the
            // percentage: 512 of 2048 bytes gives 25, and 2047 of 2048 gives 99. Progress is only
            // sent as an event and is never written to the database.
            if (MediaBridgeHandler.initialized && 0L != total) {
                val newProgress = ((uploaded * 100) / total).toInt()
                if (progress == newProgress) {
                    return
                }
                progress = newProgress
                bridge.sendEvent("MEDIA_SELECT_UPLOAD_PROGRESS_EVENT", JsonObject().apply {
                    addProperty("id", mediaId)
                    addProperty("status", 4)
                    addProperty("progress", progress)
                    addProperty("videoFilePath", videoPath)
                })
            }
        }

        override fun onSuccess(result: PublishResult){
            try {
                // Every field that updateUploadResult reads is set here. The remaining fields take
                // the MediaInfoEntity defaults and are not written.
                val mediaInfo = MediaInfoEntity(
                    id = mediaId,
                    width = result.videoW,
                    height = result.videoH,
                    videoCoverUrl = result.coverURL,
                    videoUrl = result.videoURL,
                    videoDuration = result.duration,
                    status = 5,
                    uploadCostTime = result.uploadTime
                )

                // 上传成功，将任务移除
                uploaders.remove(mediaId)

                // The row is updated before the event is sent, so a bridge listener reacting to
                // status 5 can already read the stored URLs with queryById.
                SqlHelper.instance.updateUploadResult(mediaInfo)

                if (MediaBridgeHandler.initialized) {
                    val event = JsonObject().apply {
                        addProperty("id", mediaId)
                        addProperty("status", 5)
                        addProperty("progress", 100)
                        addProperty("videoCoverUrl", result.coverURL)
                        addProperty("videoFilePath", videoPath)
                        addProperty("videoUrl", result.videoURL)
                        addProperty("uploadCostTime", result.uploadTime)
                    }
                    bridge.sendEvent("MEDIA_SELECT_UPLOAD_PROGRESS_EVENT", event)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
