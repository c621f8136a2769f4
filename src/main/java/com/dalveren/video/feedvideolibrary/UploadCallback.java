/*
 * Relays upload SDK events to a VideoUploader.UploadListener with no report step. A zero publish
 * code becomes onSuccess, any other code becomes onFailure, and progress passes straight through.
 * Publish-success, error and cancel events are ignored.
 */
package com.dalveren.video.feedvideolibrary;

import com.dalveren.video.feedvideolibrary.upload.UploadHelper;

public class UploadCallback implements UploadHelper.UploadListener {

    public final VideoUploader.UploadListener listener;
    public final UploadHelper.UploadStats params;

    public UploadCallback(VideoUploader uploader, VideoUploader.UploadListener listener, UploadHelper.UploadStats params) {
        this.listener = listener;
        this.params = params;

    }

    @Override
    public void onPublishComplete(UploadHelper.PublishResult publishResult) {
        if (publishResult.retCode == 0) {
            // When no listener is set, the stats counters are not copied into the result, because
            // copying happens only inside this branch.
            if (listener != null) {
                // The counters map into the result fields as named, and vbitrate is zeroed
                // whenever params exists.
                if (params != null) {
                    publishResult.videoW = params.retryCount;
                    publishResult.videoH = params.successCount;
                    publishResult.duration = params.failCount;
                    publishResult.vbitrate = 0;
                }
                listener.onSuccess(publishResult);
            }
        } else {
            if (listener != null) {
                listener.onFailure(publishResult.retCode);
            }
        }
    }

    @Override
    public void onPublishSuccess(UploadHelper.PublishResult publishResult) {

    }

    @Override
    public void onProgress(long progress, long fileSize) {
        if (listener != null) {
            listener.onProgress(progress, fileSize);
        }
    }

    @Override
    public void onPublishFailure(int retCode) {
        if (listener != null) {
            listener.onFailure(retCode);
        }
    }

    @Override
    public void onError(String errMsg) {

    }

    @Override
    public void onCancel() {

    }
}
