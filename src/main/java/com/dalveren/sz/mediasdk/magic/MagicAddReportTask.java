/*
 * Runnable that, when run, starts the download timing for the entity's uuid under the helper's job
 * id, then reports progress state 2 at the stored position to the listener cached for the entity's
 * tab.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;

public final class MagicAddReportTask implements Runnable {
    public final NativeHomeCell helper;
    public final SSZMediaMagicEffectEntity entity;
    public final int position;

    public MagicAddReportTask(NativeHomeCell helper, SSZMediaMagicEffectEntity entity, int position) {
        this.helper = helper;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public final void run() {
        NativeHomeCell helper = this.helper;
        SSZMediaMagicEffectEntity entity = this.entity;
        int position = this.position;

        TimeStatisticsRecorder.Holder.INSTANCE.startModelItemDownload(helper.jobId, entity.getUuid(), "magic", true);
        // Requires magicListCacheMap to already hold an entry for the entity's tab id, since the
        // result of get() is used directly.
        helper.magicListCacheMap.get(entity.getTabId()).onProgress3(2, position);
    }
}
