/*
 * Runnable that reports a failed model download for one effect: it logs a download state error and
 * sends progress -1 for the effect's position to the listener stored under the entity's tab id in
 * the helper held by the prepare callback.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public final class DownloadFailedTask implements Runnable {
    public final MagicModelDownloadCallback prepareCallback;
    public final SSZMediaMagicEffectEntity entity;
    public final int position;

    public DownloadFailedTask(MagicModelDownloadCallback prepareCallback, SSZMediaMagicEffectEntity entity, int position) {
        this.prepareCallback = prepareCallback;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public final void run() {
        MediaUtils.logInfo("MagicEffectHelper", "downloadModelFile: download state error");
        // The lookup is not guarded, so a listener must be registered for the entity's tab id when
        // this runs.
        prepareCallback.helper.magicListCacheMap.get(entity.getTabId()).onProgress3(-1, position);
    }
}
