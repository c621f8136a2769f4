/*
 * Runnable that reports a failed magic download. It keeps the exception passed in with the entity
 * and position, sends status -1 and then the error to the tab's listener, and logs the failure.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public final class MagicDownloadErrorTask implements Runnable {
    public final NativeHomeCell.MagicDownloadHolder downloader;
    public final SSZMediaMagicEffectEntity entity;
    public final Exception error;
    public final int position;

    public MagicDownloadErrorTask(NativeHomeCell.MagicDownloadHolder holder, SSZMediaMagicEffectEntity magicEffectEntity, int pos, Exception error2) {
        this.downloader = holder;
        this.entity = magicEffectEntity;
        this.position = pos;
        this.error = error2;
    }

    @Override
    public final void run() {
        NativeHomeCell.MagicDownloadHolder downloadHolder = this.downloader;
        SSZMediaMagicEffectEntity magicEffectEntity = this.entity;
        int pos = this.position;
        Exception error2 = this.error;
        NativeHomeCell.MagicEffectListener magicEffectListener = downloadHolder.helper.magicListCacheMap.get(magicEffectEntity.getTabId());
        // Among the five download tasks shown, only this one checks for a missing listener. For a
        // tab with no entry in the map, it skips both callbacks and only logs.
        if (magicEffectListener != null) {
            // Status -1 goes out first, then onError receives the entity and the exception that
            // was stored at construction.
            magicEffectListener.onProgress3(-1, pos);
            magicEffectListener.onError(magicEffectEntity, error2);
        }
        MediaUtils.logInfo("MagicEffectHelper", "magic download error");
    }
}
