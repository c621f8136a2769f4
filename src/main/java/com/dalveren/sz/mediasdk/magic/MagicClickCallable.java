package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;

import java.util.concurrent.Callable;

/**
 * Checks, off the main thread, the cached files of a clicked effect against its zip md5; they
 * are cached under mode 102 and keyed by uuid, as NativeHomeCell.startDownload stores them. The
 * result goes to MagicCheckCallback.
 */
public final class MagicClickCallable implements Callable<Object> {
    public final NativeHomeCell helper;
    public final MagicClickTask clickTask;

    public MagicClickCallable(NativeHomeCell helper, MagicClickTask clickTask) {
        this.helper = helper;
        this.clickTask = clickTask;
    }

    @Override
    public Object call() {
        SSZMediaMagicEffectEntity entity = clickTask.entity;
        SSZMediaCacheManager.getInstance().controller.verifyResourceMd5(102, entity.getUuid(), entity.getZipMd5(),
                new MagicCheckCallback(clickTask));
        return null;
    }
}
