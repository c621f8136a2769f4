/*
 * Runnable that completes handling of a checked magic item, using state shared on the
 * NativeHomeCell helper: magicListCacheMap keyed by tab id, magicEffects, jobId and appContext.
 * When helper.needDownloadStEffect reports a download is needed, it checks the network and either
 * shows an error toast or starts timing, reports state 2 and queues the entity. Otherwise it
 * reports state 4 and passes the path resolved from the entity and filePath to the tab's listener.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;

// マジックページ CheckedSuccess のタスク処理
public final class MagicCheckedSuccessTask2 implements Runnable {
    public final NativeHomeCell helper;
    public final SSZMediaMagicEffectEntity entity;
    public final int position;
    public final String filePath;

    public MagicCheckedSuccessTask2(NativeHomeCell helper, SSZMediaMagicEffectEntity entity, int position, String filePath) {
        this.helper = helper;
        this.entity = entity;
        this.position = position;
        this.filePath = filePath;
    }

    @Override
    public final void run() {
        NativeHomeCell helper = this.helper;
        SSZMediaMagicEffectEntity entity = this.entity;
        int position = this.position;
        String filePath = this.filePath;
        MediaUtils.logInfo("MagicEffectHelper", "handleMagicCheckedSuccess: runOnUiThread: " +
                "mMagicEffectFileCallbackMap != null? " + (helper.magicListCacheMap != null));
        // Nothing happens when the map is null or has no entry for the entity's tab, so the
        // callback is dropped for a tab that is not cached.
        if (helper.magicListCacheMap != null && helper.magicListCacheMap.containsKey(entity.getTabId())) {
            if (helper.needDownloadStEffect(entity, position)) {
                MediaUtils.logInfo("MagicEffectHelper", "handleMagicCheckedSuccess: needDownloadSTEffect, position = " + position);
                // Without a network, the user sees a toast and the item gets no progress update
                // and is not queued.
                if (!NetworkUtils.isNetworkAvailable()) {
                    MediaUtils.logInfo("MagicEffectHelper", "handleMagicCheckedSuccess: needDownloadSTEffect, but no network, position = " + position);
                    ToastUtils.showToast(helper.appContext, R.string.media_sdk_toast_network_error);
                } else {
                    if (helper.magicListCacheMap != null && helper.magicListCacheMap.containsKey(entity.getTabId())) {
                        MediaUtils.logInfo("MagicEffectHelper", "handleMagicCheckedSuccess: needDownloadSTEffect, add item, position = " + position);
                        // Download path: timing starts, the tab listener receives state 2 for the
                        // position (as MagicAddReportTask does), and the entity is appended to
                        // helper.magicEffects.
                        TimeStatisticsRecorder.Holder.INSTANCE.startModelItemDownload(helper.jobId, entity.getUuid(), "magic", true);
                        helper.magicListCacheMap.get(entity.getTabId()).onProgress3(2, position);
                        helper.magicEffects.add(entity);
                    }
                }
            } else {
                // No download needed: state 4 is reported before onEffectUpdated, so the listener
                // sees the item as finished before it receives the resolved path with the position
                // and entity.
                helper.magicListCacheMap.get(entity.getTabId()).onProgress3(4, position);
                String magicPath = helper.resolveMagicPath(entity, filePath);
                MediaUtils.logInfo("MagicEffectHelper", "handleMagicCheckedSuccess: magicMode = " + entity.getMagicMode() + " magicPath = " + magicPath);
                helper.magicListCacheMap.get(entity.getTabId()).onEffectUpdated(magicPath, position, entity);
            }
        }
    }
}
