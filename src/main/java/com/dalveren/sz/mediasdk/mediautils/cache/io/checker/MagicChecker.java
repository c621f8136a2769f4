/*
 * Checks a cached magic resource for a MediaWriteAction and answers through action.listener. It
 * first compares action.md5 with the record for the cached path via DynamicSoManager and fails at
 * once on a mismatch. In sync mode it answers immediately, based on fileName and whether the file
 * exists. In async mode an existing file is re-extracted by MagicCheckTask in the background, and
 * the listener hears later.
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

public class MagicChecker extends ResourceChecker {

    public MagicChecker() {
        // Passes type code 102, which getSubDirName maps to the "magics" folder.
        super(102);
    }

    @Override
    public void check(MediaWriteAction action) {

        DiskLruCacheHelper cacheHelper = DiskLruCacheFactory.getInstance().getCacheHelper(action.resType);
        String cachedPath = cacheHelper.getCachedPath(action.resType, action.uuid);
        // A mismatch returns before the existence check, in both modes. The warning is logged only
        // when a listener is set.
        if (!DynamicSoManager.isRecordMatch(action.md5, cachedPath)) {
            if (action.listener != null) {
                action.listener.onFailed();
                MediaUtils.logWarning("SSZMediaMagicChecker", "handleCheck: --------> magic md5 check filed");
            }
            return;
        }

        // Evaluated once, before fileName is tested for emptiness, and reused by both branches.
        boolean exists = CacheIoUtils.fileExists(cachedPath, action.fileName);
        // Sync path: an empty fileName fails, then a missing file fails, and otherwise onSuccess
        // receives cachedPath.
        if (!action.async) {
            if (TextUtils.isEmpty(action.fileName)) {
                if (action.listener != null) {
                    action.listener.onFailed();
                }
                MediaUtils.logWarning("SSZMediaMagicChecker", "handleCheck: --------> file name empty");
            } else if (!exists) {
                if (action.listener != null) {
                    action.listener.onFailed();
                }
                MediaUtils.logWarning("SSZMediaMagicChecker", "handleCheck: --------> zip file not exist");

            } else {
                if (action.listener != null) {
                    action.listener.onSuccess(cachedPath);
                    MediaUtils.logInfo("SSZMediaMagicChecker","handleCheck: check success 1");
                }
            }
        } else {
            // 异步的情况
            if (exists) {
                // No answer is given here; MagicCheckTask reports after the unzip finishes.
                MagicCheckTask accountTask = new MagicCheckTask(this, cacheHelper, action, cachedPath);
                Task.callInBackground(new CheckTaskRunner(this, accountTask));
            } else {
                // When the file is absent in async mode, onSuccess is still called with
                // cachedPath, and no task is started.
                if (action.listener != null) {
                    action.listener.onSuccess(cachedPath);
                    MediaUtils.logInfo("SSZMediaMagicChecker","handleCheck: check success 2");
                }
            }

        }

    }
}
