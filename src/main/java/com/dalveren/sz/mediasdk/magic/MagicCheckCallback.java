/*
 * Decides what happens after a clicked magic effect's cached resource has been verified. On
 * success, modes 2 and 3 first request their segmentation model when it is not prepared, passing
 * resume true and the verified path to the model task. Otherwise the path ends in a
 * MagicCheckedSuccessTask on the main thread. On failure, the cached resource is removed and the
 * effect is scheduled for download again. For modes 2 and 3 an unprepared model is requested
 * first, and otherwise NativeHomeCell.executeDownload runs.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ResourceVerifyCallback;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class MagicCheckCallback implements ResourceVerifyCallback {
    private static final String TAG = "MagicEffectHelper";
    /**
     * Supplies the helper, entity and list position that both callbacks read.
     */
    public final MagicClickTask clickTask;

    public MagicCheckCallback(MagicClickTask clickTask) {
        this.clickTask = clickTask;
    }

    @Override
    public void onSuccess(String result) {
        MediaUtils.logInfo(TAG, "handleMagicClick#onCheckedSuccess: path = " + result);
        if (clickTask.entity.getMagicMode() == 2) {
            if (!SSZMediaManager.getInstance().isPrepared(SSZFunctionID.HUMAN_SEGMENT)) {
                MediaUtils.logInfo(TAG, "handleMagicClick#onCheckedSuccess, need to download model for human segment");
                clickTask.helper.requestModelDownload(clickTask.entity, clickTask.position, SSZFunctionID.HUMAN_SEGMENT, true, result);
                return;
            }
        }
        if (clickTask.entity.getMagicMode() == 3) {
            if (!SSZMediaManager.getInstance().isPrepared(SSZFunctionID.HEAD_SEGMENT)) {
                MediaUtils.logInfo(TAG, "handleMagicClick#onCheckedSuccess, need to download model for head segment");
                clickTask.helper.requestModelDownload(clickTask.entity, clickTask.position, SSZFunctionID.HEAD_SEGMENT, true, result);
                return;
            }
        }

        // Mode 5 posts the success task itself, while the else branch reaches the same task
        // through handleMagicCheckedSuccess. Both routes therefore run it on the main thread.
        if (clickTask.entity.getMagicMode() == 5) {
            MediaUtils.logInfo(TAG, "handleMagicClick#onCheckedSuccess, need to download model for head segment");
            clickTask.helper.runOnMainThread(new MagicCheckedSuccessTask(clickTask.helper, clickTask.entity, clickTask.position, result));
            return;
        } else {
            MediaUtils.logInfo(TAG, "handleMagicClick#onCheckedSuccess, no need to download model, handle magic");
            NativeHomeCell.handleMagicCheckedSuccess(clickTask.helper, clickTask.entity, clickTask.position, result);
        }
    }

    @Override
    public void onFailed() {
        MediaUtils.logInfo(TAG, "handleMagicClick#onCheckedFailed");
        NativeHomeCell helper = clickTask.helper;
        SSZMediaMagicEffectEntity entity = clickTask.entity;
        int position = clickTask.position;
        // Drops the failed cache entry for this uuid under cache mode 102, the same mode
        // startDownload uses, so the new download writes into a fresh resource.
        SSZMediaCacheManager.getInstance().controller.removeResource(102, clickTask.entity.getUuid());

        MediaUtils.logInfo(TAG, "downLoadMagic item != null? " + (entity != null) + " position = " + position);
        if (entity == null || entity.getState() == 2) {
            MediaUtils.logInfo(TAG, "downLoadMagic: no need to download");
            return;
        }
        // Only the return values of these two checks are logged. Their side effects matter: each
        // may start an engine download with the helper's callback and refresh the stReady or
        // mmcReady flag. The flow continues whatever they return.
        if (helper.needDownloadStEffect(entity, position)) {
            MediaUtils.logInfo(TAG, "downLoadMagic needDownloadSTEffect");
        }
        if (helper.needDownloadMmcEffect(entity, position)) {
            MediaUtils.logInfo(TAG, "downLoadMagic needDownloadMMCEffect");
        }
        // With no verified path, resume is false and the result is null. The early return means a
        // missing model is requested before the effect itself, so executeDownload is not reached
        // on that call.
        if (entity.getMagicMode() == 2) {
            if (!SSZMediaManager.getInstance().isPrepared(SSZFunctionID.HUMAN_SEGMENT)) {
                MediaUtils.logInfo(TAG, "downLoadMagic, need to download model for human segment first");
                helper.requestModelDownload(clickTask.entity, clickTask.position, SSZFunctionID.HUMAN_SEGMENT, false, null);
                return;
            }
        }
        if (entity.getMagicMode() == 3) {
            if (!SSZMediaManager.getInstance().isPrepared(SSZFunctionID.HEAD_SEGMENT)) {
                MediaUtils.logInfo(TAG, "downLoadMagic, need to download model for head segment first");
                helper.requestModelDownload(clickTask.entity, clickTask.position, SSZFunctionID.HEAD_SEGMENT, false, null);
                return;
            }
        }
        MediaUtils.logInfo(TAG, "downLoadMagic, execute magic download");
        helper.executeDownload(entity, position);
    }
}
