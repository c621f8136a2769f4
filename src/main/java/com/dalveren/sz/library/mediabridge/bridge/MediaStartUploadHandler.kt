/*
 * Bridge module that starts or queues an upload for one media id. It parses the upload token JSON
 * and decrypts the first service's token, then takes one of four branches. An id still selected in
 * MediaSelectHandler is stored as a PreUploadEntity, and an id already uploading is only
 * acknowledged. An id with no stored record gets code 1. Any other id is handed to
 * UploadHelper.startUpload with its record's paths, size and duration.
 */
package com.dalveren.sz.library.mediabridge.bridge

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.sdk.bean.BaseParams
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaResponse
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaStartUploadRequest
import com.dalveren.sz.library.mediabridge.sql.SqlHelper
import com.dalveren.sz.library.mediabridge.upload.PreUploadEntity
import com.dalveren.sz.library.mediabridge.upload.UploadHelper
import com.dalveren.sz.szthreadkit.MediaHelper
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo

class MediaStartUploadHandler(mContext: Activity) :
    MediaBridgeHandler<MediaStartUploadRequest>(
        mContext,
        MediaStartUploadRequest::class.java
    ) {

    /**
     * Any throw, such as a malformed token or an empty services list, is printed and answered
     * with code 1.
     */
    override fun handleRequest(request: MediaStartUploadRequest) {
        try {
            val signatureInfo = BaseParams.fromJson(request.tokenForUpload, UploadSignatureInfo::class.java)
            // 解密token  传给video sdk的是解密后的token
            val idGeneratedByMedia = MediaHelper.generateVodFileName(request.bizIdForUpload)
            val fileToken = signatureInfo.services[0].token
            val decryptedToken = MediaHelper.decryptToken(fileToken, idGeneratedByMedia)
            // Only the first service's token is replaced, in place, so the pre-upload entry and
            // startUpload both receive the decrypted token.
            signatureInfo.services[0].token = decryptedToken
            // An id still in the picker's selection is not uploaded now; its biz id and signature
            // are stored for later and the call is acknowledged.
            if (MediaSelectHandler.Companion.selectedIds.contains(request.id)) {
                val data = JsonObject()
                data.addProperty("id", request.id)
                data.addProperty("actionResult", 1)
                // toInt throws on a non-numeric biz id such as "abc", and the catch below answers
                // that with code 1.
                UploadHelper.preUploadEntities[request.id] = PreUploadEntity(request.bizIdForUpload.toInt(), signatureInfo)
                sendResponse(MediaResponse(0, "", data))
            } else {
                // An upload already running for this id is only acknowledged; the new signature is
                // discarded.
                if (UploadHelper.uploaders.containsKey(request.id)) {
                    val data = JsonObject()
                    data.addProperty("id", request.id)
                    data.addProperty("actionResult", 1)
                    sendResponse(MediaResponse(0, "", data))
                } else {
                    val mediaData = SqlHelper.instance.queryById(request.id)
                    if (mediaData == null) {
                        val data = JsonObject()
                        data.addProperty("id", request.id)
                        data.addProperty("actionResult", 2)
                        sendResponse(MediaResponse(1, "can't find id", data))
                    } else {
                        // No response is sent on this branch; the handler itself is passed to
                        // startUpload.
                        UploadHelper.startUpload(
                            context,
                            request.bizIdForUpload.toInt(),
                            mediaData.videoFilePath,
                            mediaData.videoCoverFilePath,
                            mediaData.id,
                            signatureInfo,
                            mediaData.width,
                            mediaData.height,
                            mediaData.videoDuration,
                            this
                        )
                    }
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            // Error answers carry the id but no actionResult.
            val data = JsonObject()
            data.addProperty("id", request.id)
            sendResponse(MediaResponse(1, t.message ?: "", data))
        }
    }

    override fun getModuleName(): String {
        return "mediaStartUploadWithId"
    }
}
