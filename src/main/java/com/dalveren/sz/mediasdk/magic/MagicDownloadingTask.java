package com.dalveren.sz.mediasdk.magic;

/**
 * Shows the downloading state (2) on the item at position while its model is being prepared.
 */
public final class MagicDownloadingTask implements Runnable {
    public final NativeHomeCell helper;
    public final SSZMediaMagicEffectEntity entity;
    public final int position;

    public MagicDownloadingTask(NativeHomeCell helper, SSZMediaMagicEffectEntity entity, int position) {
        this.helper = helper;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public final void run() {
        if (helper.magicListCacheMap != null && helper.magicListCacheMap.containsKey(entity.getTabId())) {
            helper.magicListCacheMap.get(entity.getTabId()).onProgress3(2, position);
        }
    }
}
