package com.dalveren.video.feedvideolibrary.videoupload;

/**
 * The controller's delegate for one VideoUploader, so that engine callbacks reach the uploader's
 * session and fields.
 */
public class VideoUploadBridge implements VideoUploadDelegate {

    public final VideoUploader uploader;

    public VideoUploadBridge(VideoUploader uploader) {
        this.uploader = uploader;
    }
}
