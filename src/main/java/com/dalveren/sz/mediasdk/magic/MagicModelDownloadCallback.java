/*
 * Receives the result of a model-file download for one magic effect and continues its setup. A
 * non-zero error code posts DownloadFailedTask to the main thread and stops, but it only posts
 * while the helper still caches the effect's tab. On success, the item's download timer is stopped
 * on the main thread. If the effect was already checked, setup finishes directly through
 * handleMagicCheckedSuccess. Otherwise a MagicCheckTask is wrapped in a MagicResourceDownloadTask
 * and run on a Bolts background thread.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.function.base.FunctionListener;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;

public class MagicModelDownloadCallback implements FunctionListener {
    public final int position;
    public final SSZFunctionID modelFunctionId;
    public final boolean isMagicChecked;
    public final String magicPath;
    public final SSZMediaMagicEffectEntity magicEntity;
    public final NativeHomeCell helper;

    public MagicModelDownloadCallback(
        NativeHomeCell helper,
        int position,
        SSZFunctionID modelFunctionId,
        boolean isMagicChecked,
        String magicPath,
        SSZMediaMagicEffectEntity magicEntity) {
        this.helper = helper;
        this.position = position;
        this.modelFunctionId  = modelFunctionId;
        this.isMagicChecked = isMagicChecked;
        this.magicPath = magicPath;
        this.magicEntity = magicEntity;
    }

    @Override
    public void onCompleted(final int errCode) {
        MediaUtils.logInfo("MagicEffectHelper", "downloadModelFile: Model file download complete"
            + ", errCode = " + errCode
            + " position = " + position
            + " modelFunctionId = " + modelFunctionId
            + " isMagicCheckedSuccess = " + isMagicChecked
            + " magicPath = " + magicPath);

        // Any non-zero code counts as a failure, and this return also skips the timing record.
        if (errCode != 0) {
            if (helper.magicListCacheMap != null && helper.magicListCacheMap
                .containsKey(magicEntity.getTabId())) {
                helper.runOnMainThread(
                    new DownloadFailedTask(this, magicEntity, position)
                );
            }
            return;
        }

        // The timer stop is posted, so it may run after the work below has already begun.
        helper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (magicEntity != null) {
                    TimeStatisticsRecorder.Holder.INSTANCE.stopRecordItemDownload(helper.jobId,
                        magicEntity.getUuid(), true);
                }
            }
        });

        // isMagicChecked was fixed when this callback was built, so it reflects the check made
        // before the model download.
        if (isMagicChecked) {
            MediaUtils.logInfo("MagicEffectHelper", "downloadModelFile: no need to download magic resource");
            NativeHomeCell.handleMagicCheckedSuccess(helper, magicEntity, position, magicPath);
        } else {
            MediaUtils.logInfo("MagicEffectHelper", "downloadModelFile: need to download magic resource");
            MagicCheckTask checkTask = new MagicCheckTask(this, magicEntity, position);
            // Runs the resource download task through Bolts
            bolts.Task.callInBackground(new MagicResourceDownloadTask(helper, checkTask));
        }
    }

    /**
     * Progress is ignored, and only completion moves the flow forward.
     */
    @Override
    public void onProgressUpdate(float v) {

    }
}
