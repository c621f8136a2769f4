package com.dalveren.feeds.mediapick.util.videoupload;

import com.dalveren.video.feedvideolibrary.upload.UploadVideoSdkManager;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;

/**
 * Starts one video upload: asks for the upload signatures (preupload) under the manager's business
 * id, then hands the video and cover to the first uploader that can be built and starts it. A
 * failed preupload, or no uploader started (3002), is told to the manager's listener.
 */
public class StartUploadAction implements Runnable {

    public final VideoUploadManager uploadManager;
    public final String videoPath;
    public final String coverPath;

    public StartUploadAction(VideoUploadManager uploadManager, String videoPath, String coverPath) {
        this.uploadManager = uploadManager;
        this.videoPath = videoPath;
        this.coverPath = coverPath;
    }

    @Override
    public void run() {
        final UploadVideoSdkManager sdkManager = uploadManager.uploadSdkManager;
        if (sdkManager == null || sdkManager.cancelled) {
            return;
        }
        sdkManager.startPreupload(sdkManager.bizId, new UploadVideoSdkManager.PreuploadCallback() {
            @Override
            public void onPreuploadResult(UploadSignatureInfo signatureInfo, int status) {
                if (sdkManager.cancelled) {
                    return;
                }
                if (status != 0 || signatureInfo == null) {
                    uploadManager.notifyFailed(status);
                    return;
                }
                sdkManager.initUploadParams(videoPath, coverPath, signatureInfo);
                sdkManager.selectUploader(sdkManager.signatureServices);
                sdkManager.startUpload();
                if (!sdkManager.uploading) {
                    uploadManager.notifyFailed(3002);
                }
            }
        });
    }
}
