/*
 * Runs after an effect check succeeds and decides, for one effect at one position, whether a
 * further download is needed or the effect can be applied. When the helper's listener map holds
 * the entity's tab id and needDownloadStEffect says yes, it shows a network error toast if
 * offline, and otherwise starts the download timer, reports progress 2 and queues the entity in
 * magicEffects. In the other case it reports progress 4, resolves the effect path from the checked
 * file path and hands it to the tab's listener. A null map or a missing tab makes it do nothing.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;

import java.util.Map;

public final class MagicCheckedSuccessTask implements Runnable {
    public final NativeHomeCell helper;
    public final SSZMediaMagicEffectEntity entity;
    public final int position;
    public final String filePath;

    public MagicCheckedSuccessTask(NativeHomeCell helper, SSZMediaMagicEffectEntity entity, int position, String filePath) {
        this.helper = helper;
        this.entity = entity;
        this.position = position;
        this.filePath = filePath;
    }

    @Override
    public final void run() {
        MediaUtils.logDebug("MagicEffectHelper",
                "handleMagicCheckedSuccess: runOnUiThread: mMagicEffectFileCallbackMap != null? " + (helper.magicListCacheMap != null));
        Map<String, NativeHomeCell.MagicEffectListener> listenerMap = helper.magicListCacheMap;
        if (listenerMap != null && listenerMap.containsKey(entity.getTabId())) {
            if (helper.needDownloadStEffect(entity, position)) {
                MediaUtils.logInfo("MagicEffectHelper", "handleMagicCheckedSuccess: needDownloadSTEffect, position = " + position);
                if (!NetworkUtils.isNetworkAvailable()) {
                    MediaUtils.logDebug("MagicEffectHelper",
                            "handleMagicCheckedSuccess: needDownloadSTEffect, but no network, position = " + position);
                    ToastUtils.showToast(helper.appContext, R.string.media_sdk_toast_network_error);
                } else {
                    // The map is read and checked again after the network test rather than reusing
                    // the earlier check, so the tab listener is confirmed right before progress 2
                    // is sent.
                    Map<String, NativeHomeCell.MagicEffectListener> currentMap = helper.magicListCacheMap;
                    if (currentMap != null && currentMap.containsKey(entity.getTabId())) {
                        MediaUtils.logDebug("MagicEffectHelper",
                                "handleMagicCheckedSuccess: needDownloadSTEffect, add item, position = " + position);
                        TimeStatisticsRecorder.Holder.INSTANCE.startModelItemDownload(helper.jobId, entity.getUuid(), "magic", true);
                        helper.magicListCacheMap.get(entity.getTabId()).onProgress3(2, position);
                        // The entity is queued only after its listener has been told about
                        // progress 2.
                        helper.magicEffects.add(entity);
                    }
                }
            } else {
                helper.magicListCacheMap.get(entity.getTabId()).onProgress3(4, position);
                // The path is worked out by resolveMagicPath from the entity and the checked file
                // path, then logged with the magic mode before the listener receives it.
                String magicPath = helper.resolveMagicPath(entity, filePath);
                MediaUtils.logInfo("MagicEffectHelper",
                        "handleMagicCheckedSuccess: magicMode = " + entity.getMagicMode() + " magicPath = " + magicPath);
                helper.magicListCacheMap.get(entity.getTabId()).onEffectUpdated(magicPath, position, entity);
            }
        }
    }
}
