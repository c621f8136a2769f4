package com.dalveren.feeds.mediapick.util.videoupload;

/**
 * Told by a video upload manager when its upload fails, with the uploader's error code and hint.
 */
public interface VideoUploadListener {
    void onUploadFailed(int errorCode, String errorHint);
}
