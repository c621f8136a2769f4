/*
 * Builds on-disk locations for saved drafts and reads a draft's cached object back from disk. A
 * double-checked singleton hands out one shared instance. getDraftBoxPath derives a per-draft
 * directory under the cache root. getDraftCache asks CacheFileUtils for the object stored under a
 * database draft record's directory and model name. Both methods throw NullPointerException if the
 * media cache manager, or its controller, is null.
 */
package com.dalveren.sz.mediasdk.draftbox;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.draftbox.data.database.SSZMediaDraft;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.cache.controller.MediaCacheController;
import com.dalveren.sz.mediasdk.mediautils.cache.helper.CacheRootManager;
import com.dalveren.sz.mediasdk.mediautils.cache.io.CacheFileUtils;

import java.io.File;
import java.util.Objects;

public class DraftBoxPathManager {

    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed instance written by another thread.
     */
    public static volatile DraftBoxPathManager instance;

    public static DraftBoxPathManager getInstance() {
        if (instance == null) {
            synchronized (DraftBoxPathManager.class) {
                if (instance == null) {
                    instance = new DraftBoxPathManager();
                }
            }
        }
        return instance;
    }

    public String getDraftBoxPath(String userId, String businessId, String jobId, int index, int draftType) {
        Objects.requireNonNull(SSZMediaCacheManager.getInstance());
        File dir = new File(CacheRootManager.getInstance().getRootDirectory().getAbsolutePath(), "ssz_media_draft_box");

        // Only the base draft directory is created here; the retake, user, business, job and index
        // levels appended below are not created by this method.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        StringBuilder stringBuilder = new StringBuilder(dir.getPath());
        // retake drafts live in their own sub directory
        if(draftType == 1) {
            stringBuilder.append(File.separator).append("draft_box_retake");
        }
        // Example: userId u1, businessId b2, jobId j3, index 0 and draftType 1 give
        // <root>/ssz_media_draft_box/draft_box_retake/u1/b2/j3/0; any other draftType leaves out
        // the retake level.
        stringBuilder.append(File.separator).append(userId).append(File.separator).append(businessId)
            .append(File.separator).append(jobId).append(File.separator).append(index);
        return stringBuilder.toString();
    }

    public Object getDraftCache(SSZMediaDraft draftBoxModel) {
        Object object = null;
        // An empty model name or draft directory skips the read and returns null, so callers must
        // handle a null result; a null draftBoxModel throws NullPointerException.
        if (!TextUtils.isEmpty(draftBoxModel.getModelName()) && !TextUtils.isEmpty(draftBoxModel.getDraftDirectory())) {
            MediaCacheController cacheController = SSZMediaCacheManager.getInstance().controller;
            Objects.requireNonNull(cacheController);
            object = CacheFileUtils.getObject(draftBoxModel.getDraftDirectory(), draftBoxModel.getModelName());
        }
        return object;
    }
}
