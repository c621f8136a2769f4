/*
 * A task callback that only logs success or failure. It keeps no state and ignores the data passed
 * to it.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.manager.CreatorInfoLoader;
import com.dalveren.sz.mediasdk.manager.TaskCallbackDefaults;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class ReLoadCallback implements CreatorInfoLoader.TaskCallback {

    /**
     * The helper argument is accepted but not stored.
     */
    public ReLoadCallback(MagicCreatorInfoHelper helper) {
    }

    @Override
    public void onFailure(Object data) {
        MediaUtils.logInfo("MagicCreatorInfoHelper", "ReLoad fail");
    }

    @Override
    public void onSuccess(Object data) {
        MediaUtils.logInfo("MagicCreatorInfoHelper", "ReLoad success");
    }

    /**
     * Retry is delegated to the shared TaskCallbackDefaults logic.
     */
    @Override
    public void onRetry(String id, CreatorInfoLoader.LoadTask... tasks) {
        TaskCallbackDefaults.onRetry(this, id, tasks);
    }
}
