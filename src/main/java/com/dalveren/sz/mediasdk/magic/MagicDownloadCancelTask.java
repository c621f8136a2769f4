/*
 * Runnable that reports a cancelled magic download. When run, it looks up the listener registered
 * for the entity's tab in the helper's listener map and sends it status -2 with the item's list
 * position, then logs the cancel.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public final class MagicDownloadCancelTask implements Runnable {
    public final NativeHomeCell.MagicDownloadHolder downloader;
    public final SSZMediaMagicEffectEntity entity;
    public final int position;

    public MagicDownloadCancelTask(NativeHomeCell.MagicDownloadHolder holder, SSZMediaMagicEffectEntity magicEffectEntity, int pos) {
        this.downloader = holder;
        this.entity = magicEffectEntity;
        this.position = pos;
    }

    @Override
    public final void run() {
        NativeHomeCell.MagicDownloadHolder downloadHolder = this.downloader;
        SSZMediaMagicEffectEntity magicEffectEntity = this.entity;
        int pos = this.position;
        // The value -2 marks a cancel on the same onProgress3 channel the other download tasks
        // use: -1 for error, 2 for start and pause, and 4 for complete.
        downloadHolder.helper.magicListCacheMap.get(magicEffectEntity.getTabId()).onProgress3(-2, pos);
        MediaUtils.logInfo("MagicEffectHelper", "magic download cancel");
    }
}
