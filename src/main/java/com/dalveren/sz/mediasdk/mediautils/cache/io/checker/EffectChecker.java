/*
 * Checks a cached effect resource for a MediaWriteAction and reports the result through
 * action.listener. The check first compares action.md5 with the record for the cached path and
 * stops at the first mismatch. In sync mode the result is given at once: it fails on an empty
 * fileName or a missing file. In async mode an existing file is re-extracted by EffectCheckTask on
 * a background task, and the result arrives later.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.checker;

import android.text.TextUtils;

import bolts.Task;
import com.dalveren.sz.mediasdk.mediautils.DynamicSoManager;
import com.dalveren.sz.mediasdk.mediautils.cache.CacheIoUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class EffectChecker extends ResourceChecker {

    /**
     * Passes type code 106, which getSubDirName maps to the "effects" folder.
     */
    public EffectChecker() {
        super(106);
    }

    @Override
    public void check(MediaWriteAction action) {
        DiskLruCacheHelper cacheHelper = DiskLruCacheFactory.getInstance().getCacheHelper(action.resType);
        String cachedPath = cacheHelper.getCachedPath(action.resType, action.uuid);
        // The md5 check runs before any existence check, so a mismatch fails in both modes. The
        // warning is logged only when a listener is set.
        if (!DynamicSoManager.isRecordMatch(action.md5, cachedPath)) {
            if (action.listener != null) {
                action.listener.onFailed();
                MediaUtils.logWarning("SSZMediaEffectChecker", "handleCheck: --------> magic md5 check filed");
            }
            return;
        }

        // Computed once, before fileName is checked for emptiness, and used by both branches.
        boolean exists = CacheIoUtils.fileExists(cachedPath, action.fileName);
        // Sync path, in order: an empty fileName fails, then a missing file fails, and otherwise
        // success is reported with cachedPath.
        if (!action.async) {
            if (TextUtils.isEmpty(action.fileName)) {
                if (action.listener != null) {
                    action.listener.onFailed();
                }
                MediaUtils.logWarning("SSZMediaEffectChecker", "handleCheck: --------> file name empty");
            } else if (!exists) {
                if (action.listener != null) {
                    action.listener.onFailed();
                }
                MediaUtils.logWarning("SSZMediaEffectChecker", "handleCheck: --------> zip file not exist");

            } else {
                if (action.listener != null) {
                    action.listener.onSuccess(cachedPath);
                    MediaUtils.logInfo("SSZMediaEffectChecker","handleCheck: check success 1");
                }
            }
        } else {
            // 异步的情况
            if (exists) {
                // The listener is not called here; EffectCheckTask calls it after unzipping,
                // through post.
                EffectCheckTask accountTask = new EffectCheckTask(this, cacheHelper, action, cachedPath);
                Task.callInBackground(new CheckTaskRunner(this, accountTask));
            } else {
                // In async mode a missing file still reports onSuccess with cachedPath, and no
                // task is started.
                if (action.listener != null) {
                    action.listener.onSuccess(cachedPath);
                    MediaUtils.logInfo("SSZMediaEffectChecker","handleCheck: check success 2");
                }
            }

        }
    }
}
