package com.dalveren.sz.mediasdk.magic;

/**
 * Calls checkMagicEffect through the helper held by the prepare callback. It keeps no state of its
 * own.
 */
public final class MagicCheckTask implements Runnable {
    public final MagicFunctionPrepareCallback prepareCallback;
    public final SSZMediaMagicEffectEntity entity;
    public final int position;

    public MagicCheckTask(MagicFunctionPrepareCallback prepareCallback, SSZMediaMagicEffectEntity entity, int position) {
        this.prepareCallback = prepareCallback;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public final void run() {
        prepareCallback.helper.checkMagicEffect(entity, position);
    }
}
