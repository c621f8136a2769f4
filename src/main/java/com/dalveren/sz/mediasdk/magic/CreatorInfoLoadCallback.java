/*
 * Reacts to the outcome of a creator info load by updating the given MagicCreatorInfoHelper and
 * the static creatorInfoCache, which is keyed by helper.preCreatorId. Success stores the model and
 * marks it first used. Failure falls back to a cached model or clears the helper, and retries go
 * to TaskCallbackDefaults.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.config.SSZMediaCreatorInfoModel;
import com.dalveren.sz.mediasdk.manager.CreatorInfoLoader;
import com.dalveren.sz.mediasdk.manager.TaskCallbackDefaults;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class CreatorInfoLoadCallback implements CreatorInfoLoader.TaskCallback {

    /**
     * Each reply reads preCreatorId from this helper as the cache key and rewrites its
     * lastCreatorId and lastCreatorName.
     */
    public final MagicCreatorInfoHelper helper;

    public CreatorInfoLoadCallback(MagicCreatorInfoHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(Object data) {
        MediaUtils.logInfo("MagicCreatorInfoHelper",
                "initLoadCallBack: onFail: result != null? " + false + " preCreatorID = " + helper.preCreatorId);
        // A cached entry under preCreatorId lets the helper keep the last known creator; with no
        // entry the helper is cleared instead. A key that maps to null changes nothing.
        if (MagicCreatorInfoHelper.creatorInfoCache.containsKey(helper.preCreatorId)) {
            SSZMediaCreatorInfoModel model = MagicCreatorInfoHelper.creatorInfoCache.get(helper.preCreatorId);
            MediaUtils.logInfo("MagicCreatorInfoHelper",
                    "initLoadCallBack: onFail: model != null? " + (model != null));
            if (model != null) {
                helper.lastCreatorId = model.getAvatarUrl();
                helper.lastCreatorName = model.getCreatorName();
                // Clearing the flag makes the next CreatorInfoLoader.loadCreatorInfo for this ID
                // skip the cache and ask the provider again.
                model.setFirstUsed(false);
                MediaUtils.logInfo("MagicCreatorInfoHelper", "Load info fail but can get info cache");
            }
        } else {
            MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoadCallBack: onFail: clearCreatorInfo");
            helper.clearCreatorInfo();
        }
        MediaUtils.logInfo("MagicCreatorInfoHelper", "Load info fail");
    }

    @Override
    public void onSuccess(Object data) {
        MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoadCallBack: onSuccess: Load info success");
        // Null data or data of another type is logged and ignored, so the helper and the cache
        // stay unchanged.
        if (data == null) {
            MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoadCallBack: onSuccess: result == null");
            return;
        }
        if (!(data instanceof SSZMediaCreatorInfoModel)) {
            MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoadCallBack: onSuccess: result is not SSZMediaCreatorInfoModel");
            return;
        }
        SSZMediaCreatorInfoModel creatorInfoModel = (SSZMediaCreatorInfoModel) data;
        // lastCreatorId takes the avatar URL, which CreatorInfoLoader later loads as an image
        // path.
        helper.lastCreatorId = creatorInfoModel.getAvatarUrl();
        helper.lastCreatorName = creatorInfoModel.getCreatorName();
        creatorInfoModel.setFirstUsed(true);
        MagicCreatorInfoHelper.creatorInfoCache.put(helper.preCreatorId, creatorInfoModel);
    }

    @Override
    public void onRetry(String id, CreatorInfoLoader.LoadTask... tasks) {
        TaskCallbackDefaults.onRetry(this, id, tasks);
    }
}
