/*
 * Listens to one video's transcode and drives LowResolutionHelper from it: success advances the
 * batch with onIncrease(1), while failure or cancellation removes the cached 1002 resource for the
 * media's path and cancels the whole batch.
 */
package com.dalveren.sz.mediasdk.ui.util;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.SSZMediaLibException;
import com.dalveren.sz.videoengine.TranscodeListener;
import com.dalveren.videorecorder.report.entity.CompressResultEntity;

public class TranscodeCallback implements TranscodeListener {

    public final String sourcePath;
    public final LowResolutionHelper helper;
    public final SSZLocalMedia media;

    public TranscodeCallback(String sourcePath, LowResolutionHelper helper, SSZLocalMedia media) {
        this.sourcePath = sourcePath;
        this.helper = helper;
        this.media = media;
    }

    @Override
    public void onFrameAvailable(Bitmap bitmap, long id) {

    }

    @Override
    public void onTranscodeStart(CompressResultEntity info) {
        MediaUtils.logInfo("MediaSelectCheckUtil", this.sourcePath + " onTranscodeStart: " + info.toString());
    }

    @Override
    public void onTranscodeProgress(int progress) {
        MediaUtils.logInfo("MediaSelectCheckUtil", this.sourcePath + " onTranscodeProgress:" + progress);

    }

    @Override
    public void onTranscodeCompleted(long id) {
        // onIncrease runs before the log, so the next engine or the image pass starts on this
        // callback's thread first.
        this.helper.onIncrease(1);
        MediaUtils.logInfo("MediaSelectCheckUtil", this.sourcePath + " onTranscodeCompleted :" + id);

    }

    @Override
    public void onTranscodeFailed(SSZMediaLibException exception, int id) {
        boolean remove = SSZMediaCacheManager.getInstance().controller
                .removeResource(1002, media.getPath());
        MediaUtils.logWarning("MediaSelectCheckUtil", "onTranscodeFailed remove:" + remove);
        // If this is reached more than once, the repeated cancelAll does not cancel engines again
        // once needsCancel is false, but it dismisses the dialogs again.
        helper.cancelAll();
        if (exception != null) {
            exception.getMessage();
        }
    }

    @Override
    public void onTranscodeCanceled(int id) {
        boolean remove = SSZMediaCacheManager.getInstance().controller
                .removeResource(1002, media.getPath());
        MediaUtils.logInfo("MediaSelectCheckUtil", this.sourcePath + " onTranscodeCanceled remove:" + remove);
        // If an engine's cancel leads back here, the repeated cancelAll skips re-cancelling
        // engines once needsCancel is false, yet still dismisses the dialogs.
        helper.cancelAll();
    }
}
