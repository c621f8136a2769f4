/*
 * Bridge module that reads one stored media record by id and returns its fields as a JSON object
 * with code 0, or answers code 1 when no record has that id.
 */
package com.dalveren.sz.library.mediabridge.bridge

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaGetStatusRequest
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaResponse
import com.dalveren.sz.library.mediabridge.sql.SqlHelper

class MediaGetStatusHandler(mContext: Activity) :
    MediaBridgeHandler<MediaGetStatusRequest>(
        mContext,
        MediaGetStatusRequest::class.java
    ) {

    override fun handleRequest(request: MediaGetStatusRequest) {
        val mediaData = SqlHelper.instance.queryById(request.id)
        if (mediaData == null) {
            sendResponse(MediaResponse(1, "can't find id", null))
            return
        }

        // Keys are sent under fixed names, so renaming one changes what the web side reads.
        val data = JsonObject()
        data.addProperty("id", mediaData.id)
        data.addProperty("type", mediaData.type)
        data.addProperty("status", mediaData.status)
        data.addProperty("width", mediaData.width)
        data.addProperty("height", mediaData.height)
        data.addProperty("imageFilePath", mediaData.imageFilePath)
        data.addProperty("imageUrl", mediaData.imageUrl)
        // The cover is inlined as a JPEG data URI. When the path is empty or unreadable, the
        // helper gives an empty string, so only the prefix is sent; the raw path still follows
        // under its own key.
        data.addProperty(
            "videoCover",
            "data:image/jpeg;base64," + encodeFileToBase64(mediaData.videoCoverFilePath)
        )
        data.addProperty("videoCoverFilePath", mediaData.videoCoverFilePath)
        data.addProperty("videoCoverUrl", mediaData.videoCoverUrl)
        data.addProperty("videoFilePath", mediaData.videoFilePath)
        data.addProperty("videoUrl", mediaData.videoUrl)
        data.addProperty("videoDuration", mediaData.videoDuration)
        sendResponse(MediaResponse(0, "", data))
    }

    override fun getModuleName(): String {
        return "mediaGetStatusWithId"
    }
}
