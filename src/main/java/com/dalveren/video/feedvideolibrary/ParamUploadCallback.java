/*
 * Relays upload SDK events to a VideoUploader.UploadListener. On a successful publish it first
 * sends a report through the manager, and it reports success only once that report succeeds.
 * Progress and failure events are forwarded, while publish-success, error and cancel events are
 * ignored.
 */
package com.dalveren.video.feedvideolibrary;

import com.dalveren.video.feedvideolibrary.upload.UploadHelper;
import com.dalveren.video.feedvideolibrary.upload.UploadVideoSdkManager;

public class ParamUploadCallback implements UploadHelper.UploadListener {

    public final VideoUploader uploader;
    public final VideoUploader.UploadListener listener;
    public final UploadHelper.UploadStats params;
    /**
     * Passed as the first argument of reportPublishResult.
     */
    public final int index;

    public ParamUploadCallback(VideoUploader uploader,
                               VideoUploader.UploadListener listener,
                               UploadHelper.UploadStats params,
                               int index) {
        this.uploader = uploader;
        this.listener = listener;
        this.params = params;
        this.index = index;
    }

    @Override
    public void onPublishComplete(final UploadHelper.PublishResult publishResult) {
        // A nonzero publish code skips the report and goes straight to onFailure.
        if (publishResult.retCode == 0) {
            // When params is null, the counters are not copied and vbitrate keeps its value.
            if (params != null) {
                publishResult.videoW = params.retryCount;
                publishResult.videoH = params.successCount;
                publishResult.duration = params.failCount;
                publishResult.vbitrate = 0;
            }

            // The report is sent even when no listener is set; only its outcome is then dropped.
            uploader.uploader.reportPublishResult(index, publishResult, new UploadVideoSdkManager.ReportCallback() {
                @Override
                public void onReportResult(int retCode, String vid, int rcode) {
                    if (listener != null) {
                        // Success needs both codes to be 0. A failed report passes its own retCode
                        // rather than the publish code, and vid is set only on success.
                        if (retCode == 0) {
                            publishResult.vid = vid;
                            listener.onSuccess(publishResult);
                        } else {
                            listener.onFailure(retCode);
                        }
                    }
                }
            });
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
