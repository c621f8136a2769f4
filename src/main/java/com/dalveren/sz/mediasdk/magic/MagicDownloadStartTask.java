/*
 * Runnable run when a magic download begins. It starts a timing record for the item and sends
 * status 2 for its position to the listener registered for the entity's tab.
 */
package com.dalveren.sz.mediasdk.magic;

import java.util.Objects;

import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;

public final class MagicDownloadStartTask implements Runnable {
    public final NativeHomeCell.MagicDownloadHolder downloader;
    public final SSZMediaMagicEffectEntity entity;
    public final int position;

    public MagicDownloadStartTask(NativeHomeCell.MagicDownloadHolder holder, SSZMediaMagicEffectEntity magicEffectEntity, int pos) {
        this.downloader = holder;
        this.entity = magicEffectEntity;
        this.position = pos;
    }

    @Override
    public final void run() {
        NativeHomeCell.MagicDownloadHolder downloadHolder = this.downloader;
        SSZMediaMagicEffectEntity magicEffectEntity = this.entity;
        int pos = this.position;
        // Fails with a NullPointerException as soon as the holder is null, before any timing
        // record or listener call happens.
        Objects.requireNonNull(downloadHolder);
        // The timing entry is keyed by the helper's job id and the entity's uuid, with "magic" as
        // the item kind.
        TimeStatisticsRecorder.Holder.INSTANCE.startItemDownload(downloadHolder.helper.jobId, magicEffectEntity.getUuid(), "magic");
        downloadHolder.helper.magicListCacheMap.get(magicEffectEntity.getTabId()).onProgress3(2, pos);
    }
}
