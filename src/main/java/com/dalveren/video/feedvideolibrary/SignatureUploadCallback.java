/*
 * Preupload callback that, on success, hands the signature to the manager and starts the upload.
 * On failure it reports the code to the listener.
 */
package com.dalveren.video.feedvideolibrary;

import com.dalveren.video.feedvideolibrary.upload.UploadVideoSdkManager;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;

public class SignatureUploadCallback implements UploadVideoSdkManager.PreuploadCallback {
    public final VideoUploader uploader;
    public final String filePath;
    public final String extra;
    public final VideoUploader.UploadListener listener;

    public SignatureUploadCallback(VideoUploader uploader, String filePath, String extra, VideoUploader.UploadListener listener) {
        this.uploader = uploader;
        this.filePath = filePath;
        this.extra = extra;
        this.listener = listener;
    }

    @Override
    public void onPreuploadResult(UploadSignatureInfo info, int retCode) {
        if (retCode == 0) {
            uploader.uploader.initUploadParams(filePath, extra, info);
            uploader.uploader.startUpload();
            // The cached signature set by UploadSignatureCallback is cleared only after the upload
            // has started.
            uploader.signatureInfo = null;
        } else {
            if (listener != null) {
                listener.onFailure(retCode);
            }
        }
    }
}
