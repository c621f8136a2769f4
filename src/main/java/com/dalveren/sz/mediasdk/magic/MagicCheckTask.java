package com.dalveren.sz.mediasdk.magic;

/**
 * Calls handleMagicClick through the helper held by the prepare callback. It keeps no state of its
 * own.
 */
public final class MagicCheckTask implements Runnable {
    public final MagicModelDownloadCallback prepareCallback;
    public final SSZMediaMagicEffectEntity entity;
    public final int position;

    public MagicCheckTask(MagicModelDownloadCallback prepareCallback, SSZMediaMagicEffectEntity entity, int position) {
        this.prepareCallback = prepareCallback;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public final void run() {
        prepareCallback.helper.handleMagicClick(entity, position);
    }
}
