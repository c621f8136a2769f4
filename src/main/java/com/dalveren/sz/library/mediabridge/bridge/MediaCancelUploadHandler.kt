/*
 * Bridge module that cancels uploads for a list of ids. Each id is dropped from UploadHelper's
 * pending and running maps, and a running one also gets status 7 in SqlHelper and has its task
 * flagged and cancelled. Code 0 is sent however many ids matched.
 */
package com.dalveren.sz.library.mediabridge.bridge

import android.app.Activity
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaOnlyIdsRequest
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaResponse
import com.dalveren.sz.library.mediabridge.sql.SqlHelper
import com.dalveren.sz.library.mediabridge.upload.UploadHelper

class MediaCancelUploadHandler(mContext: Activity) :
    MediaBridgeHandler<MediaOnlyIdsRequest>(
        mContext,
        MediaOnlyIdsRequest::class.java
    ) {

    override fun handleRequest(request: MediaOnlyIdsRequest) {
        for (id in request.ids) {
            if (UploadHelper.preUploadEntities.containsKey(id)) {
                UploadHelper.preUploadEntities.remove(id)
            }
            if (UploadHelper.uploaders.containsKey(id)) {
                val uploader = UploadHelper.uploaders[id]
                // The entry is read before it is removed, so its task can still be stopped after
                // it leaves the map.
                UploadHelper.uploaders.remove(id)
                SqlHelper.instance.updateStatus(id, 7)
                uploader?.uploader?.let { task ->
                    task.uploading = false
                    task.uploader?.cancel()
                    task.cancelled = true
                }
            }
        }
        sendResponse(MediaResponse(0, ""))
    }

    override fun getModuleName(): String {
        return "mediaCancelUploadWithIds"
    }
}
