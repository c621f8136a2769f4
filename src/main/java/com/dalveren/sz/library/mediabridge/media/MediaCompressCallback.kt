/*
 * Collects the media SDK's results for one media-selection request and answers the bridge once.
 * mediaDidCompleteFromPage sizes responseArray to the selected files, fills video entries straight
 * away from the originals and registers every image in pendingJobIds. mediaDidCompleteCompress
 * later fills the image entries, stores compressed videos through SqlHelper and may start their
 * upload. Items are matched across these calls by an id built from the request time kept in
 * MediaSelectHandler.mediaTimestamps, the job id and the file's sourceIndex. The response goes out
 * through sendResponseIfDone once pendingJobIds is empty, and the list is then reset to null.
 */
package com.dalveren.sz.library.mediabridge.media

import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.sz.library.mediabridge.bridge.MediaSelectHandler
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaResponse
import com.dalveren.sz.library.mediabridge.sql.MediaInfoEntity
import com.dalveren.sz.library.mediabridge.sql.SqlHelper
import com.dalveren.sz.library.mediabridge.upload.UploadHelper
import com.dalveren.sz.mediasdk.SSZMediaCallBack
import com.dalveren.sz.mediasdk.SSZMediaComposeModel
import com.dalveren.sz.mediasdk.data.SSZMediaResult
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile

class MediaCompressCallback {
    /**
     * State lives per callback instance, and resultCode and errorMessage are only ever set to
     * failure (1 and a text), so one failed item marks the whole response as failed.
     */
    class MediaResponseCallback(val bridge:MediaSelectHandler) : SSZMediaCallBack {
        var resultCode = 0
        var errorMessage = ""
        /**
         * Null before a selection arrives and after the response is sent; an empty list means
         * every image has reported.
         */
        var pendingJobIds: ArrayList<String>? = null
        /**
         * Indexed by sourceIndex; empty-string placeholders are added first so that setting by
         * index stays in range.
         */
        val responseArray = JsonArray()

        /**
         * Sends at most once per selection: resetting to null makes later calls do nothing until
         * mediaDidCompleteFromPage creates a new list.
         */
        fun sendResponseIfDone() {
            pendingJobIds?.let {
                if (it.isEmpty()) {
                    bridge.sendResponse(MediaResponse(resultCode,errorMessage,responseArray))
                    pendingJobIds = null
                }
            }
        }

        override fun mediaDidCompleteCompress(jobId: String?, file: SSZMediaResultFile?, errorCode: Int) {
            val responseItem = JsonObject()
            // These early returns leave pendingJobIds unchanged and do not call
            // sendResponseIfDone.
            jobId?: run {
                resultCode = 1
                errorMessage = "jobId null"
                return
            }
            try {
                if (file == null) {
                    resultCode = 1
                    errorMessage = "mediaCompressFile null"
                    return
                }
                // Only jobs registered by mediaDidCompleteFromPage, and not yet removed by
                // mediaDidReceiveEvent, have a timestamp here.
                val startAt = MediaSelectHandler.mediaTimestamps[jobId]?:run {
                    resultCode = 1
                    errorMessage = "compress not exist compress job"
                    return
                }
                // Must match the id built in mediaDidCompleteFromPage; for example start time
                // 1000, job "r1" and sourceIndex 2 give "1000r12".
                val id = "$startAt$jobId${file.sourceIndex}"
                if(errorCode == 0){
                    val compressedUri = file.compressedUri
                    if (compressedUri.isEmpty()) {
                        resultCode = 1
                        errorMessage = "compressedUri is empty"
                        // Removing the id counts the item as reported, so the response can still
                        // go out carrying this failure.
                        pendingJobIds?.remove(id)
                        sendResponseIfDone()
                        return
                    }
                    val uri = Uri.parse(compressedUri)
                    val path = uri.path?:""
                    // Videos were already answered in mediaDidCompleteFromPage and are not in
                    // pendingJobIds; here the compressed file is only saved and possibly uploaded.
                    if(file.isVideo){
                        val retriever = MediaMetadataRetriever()
                        try {
                            retriever.setDataSource(path)
                            val uriCover = Uri.parse(file.compressedVideoCoverUri.orEmpty())
                            val pathCover = uriCover.path?:""
                            // A metadata value that cannot be parsed throws here and is handled by
                            // the catch block below.
                            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toInt()
                            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toInt()
                            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).toInt()
                            val mediaEntity = MediaInfoEntity(id = id,type = MediaInfoEntity.TYPE_VIDEO, width = width,height = height,videoCoverFilePath = pathCover,videoFilePath = path,videoDuration = duration, status = MediaInfoEntity.STATUS_COMPRESSION_SUCCESS, lastUpdateTime = startAt)
                            SqlHelper.instance.insert(mediaEntity)
                            // An upload starts only if one was requested in advance through
                            // preUploadEntities and none is already registered for this id.
                            if (!UploadHelper.uploaders.containsKey(id)){
                                UploadHelper.preUploadEntities[id]?.let {uploadInfo->
                                    val (itemId,uploadUrl) = uploadInfo
                                    UploadHelper.startUpload(this.bridge.activity,itemId,path,pathCover,id,uploadUrl,width,height,duration,this.bridge)
                                }
                            }
                            // Drops the id that mediaDidCompleteFromPage added for this video, now
                            // that its compressed version is stored.
                            if(MediaSelectHandler.selectedIds.contains(id)){
                                MediaSelectHandler.selectedIds.remove(id)
                            }
                        } finally {
                            retriever.release()
                        }
                    }else{
                        //图片直接存base64不缓存
                        val options = BitmapFactory.Options()
                        // Reads only the dimensions into outWidth and outHeight without decoding
                        // the pixels.
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(path,options)
                        val imgHeight = options.outHeight
                        val imgWidth = options.outWidth
                        responseItem.addProperty("id",id)
                        responseItem.addProperty("type",MediaInfoEntity.TYPE_IMAGE)
                        responseItem.addProperty("status",MediaInfoEntity.STATUS_COMPRESSION_SUCCESS)
                        responseItem.addProperty("width",imgWidth)
                        responseItem.addProperty("height",imgHeight)
                        responseItem.addProperty("image","data:image/jpeg;base64,${bridge.encodeFileToBase64(path)}")
                        responseItem.addProperty("imageFilePath",path)
                        // Replaces the placeholder added for this sourceIndex.
                        responseArray[file.sourceIndex] = responseItem
                        pendingJobIds?.remove(id)
                    }
                }else{
                    responseItem.addProperty("id",id)
                    responseItem.addProperty("type",if (file.isVideo)MediaInfoEntity.TYPE_VIDEO else MediaInfoEntity.TYPE_IMAGE)
                    responseItem.addProperty("status",MediaInfoEntity.STATUS_COMPRESSION_FAIL)
                    resultCode = 1
                    errorMessage = "compress failed errorCode $errorCode"
                    // A failed video only emits a progress event, since its entry in responseArray
                    // was filled already; a failed image replaces its placeholder and counts as
                    // reported.
                    if(file.isVideo){
                        val uploadProgress = JsonObject()
                        uploadProgress.addProperty("id",id)
                        uploadProgress.addProperty("status",MediaInfoEntity.STATUS_COMPRESSION_FAIL)
                        bridge.sendEvent("MEDIA_SELECT_UPLOAD_PROGRESS_EVENT",uploadProgress)
                    }else{
                        responseArray[file.sourceIndex] = responseItem
                        pendingJobIds?.remove(id)
                    }
                }
                // Checked after each success or failure, so the last image to finish sends the
                // response.
                if(pendingJobIds?.isEmpty() == true){
                    sendResponseIfDone()
                }

            } catch (e: Exception) {
                resultCode = 1
                errorMessage = "compress error $e"
                // Only images are tracked in pendingJobIds, so only their id is rebuilt and
                // removed here.
                file?.takeIf { !it.isVideo }?.let { f ->
                    MediaSelectHandler.mediaTimestamps[jobId]?.let { startAt -> pendingJobIds?.remove("$startAt$jobId${f.sourceIndex}") }
                }
                sendResponseIfDone()
            }
        }

        override fun mediaDidCompleteUpload(jobId: String?, model: SSZMediaComposeModel?) {
        }

        override fun mediaDidReceiveUploadProcess(jobId: String?, mediaId: String?, progress: Float) {
        }

        override fun mediaDidCompleteFromPage(requestId: String?, result: SSZMediaResult?) {
            result?.let {
                try {
                    requestId?.let {
                        // One timestamp shared by all files of this request, so their ids differ
                        // only by sourceIndex.
                        val requestTime = System.currentTimeMillis()
                        for (file in result.files) {
                            responseArray.add("")
                        }
                        // Created fresh after the placeholders; videos never enter it, so a
                        // selection of only videos is answered right after the loop.
                        pendingJobIds = arrayListOf()
                        for (file in result.files) {
                            // Stored under the request id so later compress callbacks carrying
                            // that job id can rebuild the same item ids.
                            MediaSelectHandler.mediaTimestamps[it] = requestTime
                            val id = "$requestTime$it${file.sourceIndex}"
                            if (file.isVideo) {
                                val mediaFilePath = Uri.parse(file.originalUri).path?:""
                                val retriever = MediaMetadataRetriever()
                                try {
                                    retriever.setDataSource(mediaFilePath)
                                    val videoCoverFilePath = Uri.parse(file.videoCoverOriginalUri).path?:""
                                    val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toInt()
                                    val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toInt()
                                    val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).toInt()
                                    val jsonObj = JsonObject()
                                    jsonObj.addProperty("id",id)
                                    jsonObj.addProperty("type",MediaInfoEntity.TYPE_VIDEO)
                                    jsonObj.addProperty("status",MediaInfoEntity.STATUS_COMPRESSION_SUCCESS)
                                    jsonObj.addProperty("width",width)
                                    jsonObj.addProperty("height",height)
                                    jsonObj.addProperty("videoCover","data:image/jpeg;base64,${bridge.encodeFileToBase64(videoCoverFilePath)}")
                                    jsonObj.addProperty("videoDuration",duration)
                                    responseArray[file.sourceIndex] = jsonObj
                                    // Marks the video as selected until its compressed result
                                    // arrives.
                                    MediaSelectHandler.selectedIds.add(id)
                                } finally {
                                    retriever.release()
                                }
                            } else {
                                pendingJobIds?.add(id)
                            }
                        }
                        sendResponseIfDone()
                    }
                }catch (e:Exception){
                    // Errors here are printed and answered with a failed response.
                    e.printStackTrace()
                    resultCode = 1
                    errorMessage = "media select error $e"
                    // Sends whatever entries are filled so far and clears pendingJobIds so
                    // compress callbacks cannot send a second response.
                    bridge.sendResponse(MediaResponse(resultCode,errorMessage,responseArray))
                    pendingJobIds = null
                }
            }
        }

        override fun mediaDidReceiveEvent(jobId: String?, eventName: String?, data: Any?) {
            try {
                if("event_compress_completed" == eventName){
                    // After this, later compress callbacks for the job fail the mediaTimestamps
                    // lookup.
                    MediaSelectHandler.mediaTimestamps.remove(jobId)
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
}
