/*
 * Owns an UploadVideoSdkManager and a cached preupload signature that the signature callbacks set
 * and clear. reportResult takes its identifier from the publish result or, when there is none,
 * from the manager's own signature info. It also adds the outcome code, a service id and the
 * uploader index.
 */
package com.dalveren.video.feedvideolibrary;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.video.feedvideolibrary.upload.UploadHelper;
import com.dalveren.video.feedvideolibrary.upload.UploadVideoSdkManager;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;

public class VideoUploader {

    public UploadVideoSdkManager uploader = null;
    public UploadSignatureInfo signatureInfo = null;

    public interface UploadListener {
        void onSuccess(UploadHelper.PublishResult result);
        void onProgress(long uploaded, long total);
        void onFailure(int error);
    }

    public VideoUploader(Context context) {
        uploader = new UploadVideoSdkManager(context);
    }

    // fills the reporter's fields for this upload and sends the report
    public void reportResult(int result, UploadHelper.PublishResult publishResult) {
        uploader.ensureReporter(uploader.bizId);

        // Key 15 takes the vid when it is non-empty, otherwise the mid as text. A null result
        // falls back to the manager's signatureInfo, not this class's field, and also sets key 26.
        if (publishResult != null) {
            if (!TextUtils.isEmpty(publishResult.vid)) {
                uploader.reporter.params.putString(15, publishResult.vid);
            } else {
                uploader.reporter.params.putString(15, publishResult.mid + "");
            }
        } else {
            // If both the result and the signature info are null, key 15 is left unchanged.
            if (uploader.signatureInfo != null) {
                if (!TextUtils.isEmpty(uploader.signatureInfo.getVid())) {
                    uploader.reporter.params.putString(15, uploader.signatureInfo.getVid());
                    uploader.reporter.params.putInt(26, 1);
                } else {
                    uploader.reporter.params.putString(15, uploader.signatureInfo.getMid() + "");
                    uploader.reporter.params.putInt(26, 2);
                }
            }
        }
        uploader.reporter.params.putInt(23, result);

        // Key 26 set above is overwritten whenever a signature exists. For example, uploaderIndex
        // 0 with three services gives key 26 the value 1 and key 16 the id from services.get(0).
        if (uploader.uploader != null && uploader.uploader.signature != null) {
            if(uploader.signatureServices != null && uploader.uploaderIndex < uploader.signatureServices.size()) {
                uploader.reporter.params.putInt(26, 1);
                uploader.reporter.params.putString(16, uploader.signatureServices.get(uploader.uploaderIndex).getServiceid());
            } else {
                uploader.reporter.params.putInt(26, 2);
                uploader.reporter.params.putString(16, uploader.uploader.signature.getServiceid());
            }
        } else {
            // Without a signature, key 26 keeps any value set earlier.
            uploader.reporter.params.putString(16, "nosdk");
        }

        uploader.reporter.params.putInt(24, uploader.uploaderIndex);
        uploader.reporter.params.putLong(22, 0L);
        uploader.reporter.params.putInt(21, 0);
        uploader.reporter.reportUploadEvent();
    }
}
