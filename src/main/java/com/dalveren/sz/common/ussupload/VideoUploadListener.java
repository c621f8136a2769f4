/*
 * Receives callbacks for the video upload of an UploadTask. Progress goes to the task's
 * UssUploadAdapter listener. On success it fills task.result with the video URL, file id and byte
 * count, then either chains the cover-image upload through UploadTask.startUpload (when imagePath
 * is set) or reports completion. On error it reports retCode 1003. Each report clears
 * task.callback, and the reporting paths check for null, so they skip once it is cleared.
 */
package com.dalveren.sz.common.ussupload;

import com.dalveren.sz.common.ussupload.listener.UploadListener;
import com.dalveren.sz.common.ussupload.parser.UploadResponse;
import com.dalveren.sz.common.ussupload.utils.UploadUtils;
import com.dalveren.video.feedvideolibrary.ussupload.UssUploadAdapter;

public class VideoUploadListener extends UploadListener {

    public final UploadTask task;

    public VideoUploadListener(UploadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(long uploaded, long total) {
        // Stores the reported total, not the uploaded count; the image listener and videoSize
        // later read it.
        task.uploadedBytes = total;
        // The forwarded total is shifted by progressOffset; for example, offset 0 and total 8000
        // forward (uploaded, 8000).
        long overallTotal = task.progressOffset + total;
        if (task.callback != null) {
            ((UssUploadAdapter) task.callback).listener.onProgress(uploaded, overallTotal);
        }
    }

    @Override
    public void onSuccess(UploadResponse resp) {
        resp.toString();
        task.result.serverId = task.signature.getServiceid();
        // Video URL has the form domain/bucket/fid plus videoSuffix; for example, D, B, F and
        // ".mp4" give "D/B/F.mp4".
        task.result.videoUrl = new StringBuilder()
                .append("").append(task.domain)
                .append("/").append(task.signature.getBucket())
                .append("/").append(resp.fid).append(task.videoSuffix).toString();
        task.result.retCode = 0;
        task.result.videoId = resp.fid;
        task.result.videoSize = task.uploadedBytes;
        task.result.vid = task.bizId;
        task.result.mid = task.duration;
        if (!UploadUtils.isEmpty(task.imagePath)) {
            // With a cover image, the image listener reports the combined result and keeps this
            // videoId.
            UploadTask.startUpload(task);
        } else {
            if (task.callback != null){
                ((UssUploadAdapter) task.callback).onUploadComplete(task.result);
                task.callback = null;
            }
        }
    }

    @Override
    public void onError(int sdkCode, String reqMsg) {
        if (task.callback != null) {
            // Failure fields: empty URL, code 1003, SDK code and message, and bytes counted so
            // far. Here videoId carries bizId.
            task.result.serverId = task.signature.getServiceid();
            task.result.videoUrl = "";
            task.result.retCode = 1003;
            task.result.sdkCode = sdkCode;
            task.result.descMsg = reqMsg;
            task.result.videoSize = task.uploadedBytes;
            task.result.videoId = task.bizId;
            task.result.vid = task.bizId;
            task.result.mid = task.duration;
            ((UssUploadAdapter) task.callback).onUploadComplete(task.result);
            task.callback = null;
        }
    }
}
