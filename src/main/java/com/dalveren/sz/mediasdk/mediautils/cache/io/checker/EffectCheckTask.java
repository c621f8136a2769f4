/*
 * Re-extracts a cached effect archive off the calling thread, then hands the outcome to the
 * checker's post. The action's listener is therefore called from the posted Runnable rather than
 * directly from this task. EffectChecker creates it only in async mode, and only when the archive
 * file exists.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.checker;

import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class EffectCheckTask implements Runnable {

    public final EffectChecker checker;

    public final DiskLruCacheHelper manager;

    public final MediaWriteAction action;

    /**
     * Cached path computed by EffectChecker; on success it goes to onSuccess unchanged.
     */
    public final String path;

    public EffectCheckTask(EffectChecker checker, DiskLruCacheHelper manager, MediaWriteAction action, String path) {
        this.checker = checker;
        this.manager = manager;
        this.action = action;
        this.path = path;
    }

    @Override
    public void run() {
        // 重新解压
        boolean success = manager.unzip(action.uuid, action.fileName, null);
        // success is captured by the posted Runnable. Failure calls onFailed, if a listener is
        // set, and always logs a warning. Success calls onSuccess and logs only when a listener is
        // set.
        checker.post(new Runnable() {
            @Override
            public void run() {
                if (!success) {
                    if (action.listener != null) {
                        action.listener.onFailed();
                    }
                    MediaUtils.logWarning("SSZMediaEffectChecker", "run: reZipMagic failed");
                } else {
                    if (action.listener != null) {
                        action.listener.onSuccess(path);
                        MediaUtils.logInfo("SSZMediaEffectChecker","handleCheck: check success 3");
                    }
                }

            }
        });
    }
}
