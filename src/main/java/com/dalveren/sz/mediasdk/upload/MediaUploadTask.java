package com.dalveren.sz.mediasdk.upload;

/**
 * The host's upload step for a media job, handed to SSZMediaJob.setMediaUploadTask. The SDK only
 * holds it for the job; the host drives the upload.
 */
public interface MediaUploadTask {
}
