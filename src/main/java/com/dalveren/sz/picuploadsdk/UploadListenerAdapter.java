/*
 * Adapts uploader listener events to a Callback2. A batch result arrives through onFailure and is
 * split by retCode: 0 becomes onPublishComplete, any other code becomes onPublishFailure. Legacy
 * progress becomes a whole percent sent as a JS event, but only when the callback is an
 * MMCUploadSDKModule.UploadCallback. The remaining events do nothing.
 */
package com.dalveren.sz.picuploadsdk;

import com.dalveren.sz.picuploadsdk.rn.MMCUploadSDKModule;
import com.dalveren.sz.picuploadsdk.upload.UploadErrors;
import com.dalveren.shopeexlog.config.XlogLogger;

public class UploadListenerAdapter implements UploadErrors.UploadListener {
    public final PicUploadManager.Callback2 callback;

    public UploadListenerAdapter(PicUploadManager manager,
                          PicUploadManager.Callback2 delegate) {
        this.callback = delegate;
    }

    @Override
    public void onLegacyProgress(int totalUploadCount, int uploadFinishedCount, long currentSend,
                                 long totalSize) {
        if (callback instanceof MMCUploadSDKModule.UploadCallback) {
            MMCUploadSDKModule.UploadCallback uploadCallback = (MMCUploadSDKModule.UploadCallback) callback;
            // Skips the division when the file count is zero.
            if (totalUploadCount > 0) {
                // overall progress in percent: finished files plus the fraction of the current one
                int progress = (int) ((currentSend * 1.0F / totalSize * 1.0F + uploadFinishedCount) / totalUploadCount * 100.0F);
                // For example 3 files, 1 finished and 500 of 1000 bytes sent gives (0.5 + 1) / 3 *
                // 100 = 50; with totalSize 0 the float math yields NaN or infinity, which the int
                // cast turns into 0 or Integer.MAX_VALUE.
                try {
                    uploadCallback.module.sendJSEvent(progress);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onProgress(long currentSend, long totalSize) {
    }

    @Override
    public void onFailure(UploadErrors.ImagePublishResult resp) {
        // Any exception, including one from a null resp or from the caller's callback, is logged
        // and swallowed here.
        try {
            XlogLogger.warn("SZUploadVideo", "回调---");
            int errCode = resp.retCode;
            // A retCode of 0 counts as success even though the event is onFailure.
            if (errCode == 0) {
                //成功
                if (callback != null) {
                    callback.onPublishComplete(resp);
                }
            } else {
                //失败
                if (callback != null) {
                    callback.onPublishFailure(errCode);
                }
            }
            XlogLogger.info("SZUploadVideo", "onImagePublishResult: " + resp.toString());
        } catch (Throwable e) {
            XlogLogger.warn("SZUploadVideo", "onImagePublishResult, e = " + e.toString());
        }
    }

    @Override
    public void onComplete(UploadErrors.PublishResult resp) {

    }

    @Override
    public void onTokenReceived(String newToken) {

    }
}
