package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.manager.LoadManager;
import com.dalveren.sz.mediasdk.manager.TaskCallbacks;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

/**
 * Only logs the avatar prefetch result; the helper argument is not kept.
 */
public class PreLoadCallback implements LoadManager.TaskCallback {

    public PreLoadCallback(MagicCreatorInfoHelper helper) {
    }

    @Override
    public void onFailure(Object data) {
        MediaUtils.logInfo("MagicCreatorInfoHelper", "PreLoad fail");
    }

    @Override
    public void onSuccess(Object data) {
        MediaUtils.logInfo("MagicCreatorInfoHelper", "PreLoad success");
    }

    /**
     * Retry is delegated to the shared TaskCallbacks logic.
     */
    @Override
    public void onRetry(String id, LoadManager.LoadTask... tasks) {
        TaskCallbacks.onRetry(this, id, tasks);
    }
}
