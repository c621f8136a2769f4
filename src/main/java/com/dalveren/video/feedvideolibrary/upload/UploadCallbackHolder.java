/*
 * Pairs an UploadHelper.UploadListener with the SignatureBean of one upload, both fixed at
 * construction, as a VideoUploader.UploadSessionRef.
 */
package com.dalveren.video.feedvideolibrary.upload;

import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;
import com.dalveren.video.feedvideolibrary.videoupload.VideoUploader;

public class UploadCallbackHolder implements VideoUploader.UploadSessionRef {
    public final UploadHelper.UploadListener listener;
    public final SignatureBean signature;

    public UploadCallbackHolder(UploadHelper.UploadListener listener, SignatureBean signature) {
        this.listener = listener;
        this.signature = signature;
    }
}
