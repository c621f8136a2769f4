/*
 * Runnable that finishes a successful magic download. It tells the tab's listener the item at the
 * position reached status 4, resolves the entity's local effect path through the helper, logs it,
 * and hands that path to the same listener.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public final class MagicDownloadCompleteTask implements Runnable {
    public final NativeHomeCell.MagicDownloadHolder downloader;
    public final SSZMediaMagicEffectEntity entity;
    public final int position;

    public MagicDownloadCompleteTask(NativeHomeCell.MagicDownloadHolder holder, SSZMediaMagicEffectEntity magicEffectEntity, int pos) {
        this.downloader = holder;
        this.entity = magicEffectEntity;
        this.position = pos;
    }

    @Override
    public final void run() {
        NativeHomeCell.MagicDownloadHolder downloadHolder = this.downloader;
        SSZMediaMagicEffectEntity magicEffectEntity = this.entity;
        int pos = this.position;
        // The value 4 is the same value that SSZMediaMagicEffectEntity.hasDownloaded() checks for
        // in its state field.
        downloadHolder.helper.magicListCacheMap.get(magicEffectEntity.getTabId()).onProgress3(4, pos);
        String magicPath = downloadHolder.helper.getMagicPath(magicEffectEntity);
        MediaUtils.logInfo("MagicEffectHelper", "executeDownload: onCompleted RetrieveMagicPath, magicMode = " + magicEffectEntity.getMagicMode() + " path = " + magicPath);
        // The listener is looked up again here rather than reused from the earlier call.
        // onEffectUpdated receives the resolved path together with the position and the entity.
        downloadHolder.helper.magicListCacheMap.get(magicEffectEntity.getTabId()).onEffectUpdated(magicPath, pos, magicEffectEntity);
    }
}
