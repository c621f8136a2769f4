package com.dalveren.feeds.mediapick.util.videoupload;

import android.content.Context;

import com.dalveren.video.feedvideolibrary.upload.UploadHelper;
import com.dalveren.video.feedvideolibrary.upload.UploadVideoSdkManager;

/**
 * One video upload of the media pick module: the upload SDK manager that runs it, and the listener
 * told when it fails, before it starts (preupload, no uploader) or while publishing.
 */
public class VideoUploadManager {

    public UploadVideoSdkManager uploadSdkManager;
    public VideoUploadListener uploadListener;

    public VideoUploadManager(Context context) {
        uploadSdkManager = new UploadVideoSdkManager(context);
        uploadSdkManager.publishCallback = new UploadHelper.UploadListener() {
            @Override
            public void onProgress(long current, long total) {
            }

            @Override
            public void onError(String errorMessage) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onPublishSuccess(UploadHelper.PublishResult result) {
            }

            @Override
            public void onPublishFailure(int errorCode) {
                notifyFailed(errorCode);
            }

            @Override
            public void onPublishComplete(UploadHelper.PublishResult result) {
            }
        };
    }

    /** Tells the listener, if any, that the upload failed with this code and its hint. */
    public void notifyFailed(int errorCode) {
        VideoUploadListener listener = uploadListener;
        if (listener != null) {
            listener.onUploadFailed(errorCode, UploadHelper.getErrorMessage(errorCode));
        }
    }
}
