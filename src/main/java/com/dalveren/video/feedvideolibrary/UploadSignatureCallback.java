/*
 * Preupload callback wrapper that caches a successful signature on the VideoUploader, then
 * forwards the result to the wrapped callback.
 */
package com.dalveren.video.feedvideolibrary;

import com.dalveren.video.feedvideolibrary.upload.UploadVideoSdkManager;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;

public class UploadSignatureCallback implements UploadVideoSdkManager.PreuploadCallback {
    public final VideoUploader uploader;
    public final UploadVideoSdkManager.PreuploadCallback callback;

    public UploadSignatureCallback(VideoUploader uploader, UploadVideoSdkManager.PreuploadCallback callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public void onPreuploadResult(UploadSignatureInfo info, int retCode) {
        // keep the signature for a later upload
        if (retCode == 0) {
            uploader.signatureInfo = info;
        }
        // Caching comes first, so a wrapped SignatureUploadCallback sees success, starts the
        // upload and then sets the cache back to null.
        if (callback != null) {
            callback.onPreuploadResult(info, retCode);
        }
    }
}
