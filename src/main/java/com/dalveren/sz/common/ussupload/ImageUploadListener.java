/*
 * Receives callbacks for the cover-image upload, the final step after an audio or video upload, or
 * the only step. It forwards progress offset by bytes already counted for the earlier file. On
 * success it sets coverUrl and reports the whole result. On error it reports retCode 1004 with an
 * empty coverUrl. Reporting clears task.callback, and the reporting paths check for null, so they
 * skip once it is cleared.
 */
package com.dalveren.sz.common.ussupload;

import com.dalveren.sz.common.ussupload.listener.UploadListener;
import com.dalveren.sz.common.ussupload.parser.UploadResponse;
import com.dalveren.video.feedvideolibrary.ussupload.UssUploadAdapter;

public class ImageUploadListener extends UploadListener {

    public final UploadTask task;

    public ImageUploadListener(UploadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(long uploaded, long total) {
        // Progress adds the image's uploaded bytes to uploadedBytes left by the earlier upload.
        // The total passed on is uploadedBytes plus progressOffset.
        long progress = uploaded + task.uploadedBytes;
        if (task.callback != null) {
            ((UssUploadAdapter) task.callback).listener.onProgress(progress,
                    task.uploadedBytes + task.progressOffset);
        }
    }

    @Override
    public void onSuccess(UploadResponse resp) {
        task.result.serverId = task.signature.getServiceid();
        // Cover URL has the form domain/bucket/fid plus imageSuffix; for example, D, B, F and
        // ".jpg" give "D/B/F.jpg".
        task.result.coverUrl = new StringBuilder()
                .append("").append(task.domain)
                .append("/").append(task.signature.getBucket())
                .append("/").append(resp.fid).append(task.imageSuffix).toString();
        // A videoId already set by an audio or video upload is kept; only an image-only task takes
        // the image's fid.
        if (task.result.videoId == null) {
            task.result.videoId = resp.fid;
        }
        // videoSize reflects the earlier file's bytes, or 0 when the task uploads an image alone.
        task.result.videoSize = task.uploadedBytes;
        task.result.retCode = 0;
        task.result.vid = task.bizId;
        task.result.mid = task.duration;
        if (task.callback != null){
            ((UssUploadAdapter) task.callback).onUploadComplete(task.result);
            task.callback = null;
        }
    }

    @Override
    public void onError(int sdkCode, String reqMsg) {
        if (task.callback != null){
            // The error path leaves videoId, videoUrl and videoSize untouched, so values from an
            // earlier successful upload still reach the callback.
            task.result.serverId = task.signature.getServiceid();
            task.result.coverUrl = "";
            task.result.retCode = 1004;
            task.result.sdkCode = sdkCode;
            task.result.descMsg = reqMsg;
            task.result.vid = task.bizId;
            task.result.mid = task.duration;
            ((UssUploadAdapter) task.callback).onUploadComplete(task.result);
            task.callback = null;
        }
    }
}
