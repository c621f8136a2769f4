/*
 * Re-extracts a cached magic archive off the calling thread, then passes the unzip outcome to the
 * checker's post. The action's listener is therefore called from the posted Runnable. MagicChecker
 * creates this task only in async mode when the archive file exists, and wraps it in
 * CheckTaskRunner.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.checker;

import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

/**
 * 重新解压task
 */
public class MagicCheckTask implements Runnable {

    public final MagicChecker checker;

    public final DiskLruCacheHelper manager;

    public final MediaWriteAction action;

    /**
     * Cached path computed by MagicChecker, returned unchanged to onSuccess.
     */
    public final String path;

    public MagicCheckTask(MagicChecker checker, DiskLruCacheHelper manager, MediaWriteAction action, String path) {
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
        // set, and always logs. Success calls onSuccess with path and logs only when a listener is
        // set.
        checker.post(new Runnable() {
            @Override
            public void run() {
                if (!success) {
                    if (action.listener != null) {
                        action.listener.onFailed();
                    }
                    MediaUtils.logWarning("SSZMediaMagicChecker", "run: reZipMagic failed");
                } else {
                    if (action.listener != null) {
                        action.listener.onSuccess(path);
                        MediaUtils.logInfo("SSZMediaMagicChecker","handleCheck: check success 3");
                    }
                }

            }
        });
    }
}
