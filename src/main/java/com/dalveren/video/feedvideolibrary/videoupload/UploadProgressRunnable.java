/*
 * Delivers one upload progress update, with byte counts fixed at construction, to the UploadHelper
 * listener held by the uploader's session.
 */
package com.dalveren.video.feedvideolibrary.videoupload;

import com.dalveren.video.feedvideolibrary.upload.UploadCallbackHolder;
import com.dalveren.video.feedvideolibrary.upload.UploadHelper;

public class UploadProgressRunnable implements Runnable {

    public final VideoUploadCallback callback;
    public final long uploadedBytes;
    public final long totalBytes;

    public UploadProgressRunnable(VideoUploadCallback callback, long uploadedBytes, long totalBytes) {
        this.callback = callback;
        this.uploadedBytes = uploadedBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public void run() {
        // Walks from the controller's delegate to the VideoUploadBridge's uploader, its session
        // and its listener; a null at any step drops this update. The casts rely on the delegate
        // being a VideoUploadBridge and the session an UploadCallbackHolder.
        VideoUploadDelegate delegate = callback.controller.delegate;
        if (delegate != null) {
            VideoUploader.UploadSessionRef session = ((VideoUploadBridge) delegate).uploader.session;
            if (session != null) {
                UploadHelper.UploadListener listener = ((UploadCallbackHolder) session).listener;
                if (listener != null) {
                    listener.onProgress(uploadedBytes, totalBytes);
                }
            }
        }
    }
}
