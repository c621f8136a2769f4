/*
 * Runnable that reports a paused magic download by sending status 2 for the item's position to the
 * listener of the entity's tab, then logging the pause.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public final class MagicDownloadPauseTask implements Runnable {
    public final NativeHomeCell.MagicDownloadHolder downloader;
    public final SSZMediaMagicEffectEntity entity;
    public final int position;

    public MagicDownloadPauseTask(NativeHomeCell.MagicDownloadHolder holder, SSZMediaMagicEffectEntity magicEffectEntity, int pos) {
        this.downloader = holder;
        this.entity = magicEffectEntity;
        this.position = pos;
    }

    @Override
    public final void run() {
        NativeHomeCell.MagicDownloadHolder downloadHolder = this.downloader;
        SSZMediaMagicEffectEntity magicEffectEntity = this.entity;
        int pos = this.position;
        // Status 2 is also what MagicDownloadStartTask sends, so the listener receives the same
        // code for a start and a pause.
        downloadHolder.helper.magicListCacheMap.get(magicEffectEntity.getTabId()).onProgress3(2, pos);
        MediaUtils.logInfo("MagicEffectHelper", "magic download pause");
    }
}
