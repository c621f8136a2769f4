package com.dalveren.sz.mediasdk.magic;

/**
 * One click on a magic effect in the list: the list helper, the clicked entity and its position.
 * MagicCheckCallback handles the click once the effect's cached files are checked.
 */
public final class MagicClickTask {
    public final NativeHomeCell helper;
    public final SSZMediaMagicEffectEntity entity;
    public final int position;

    public MagicClickTask(NativeHomeCell helper, SSZMediaMagicEffectEntity entity, int position) {
        this.helper = helper;
        this.entity = entity;
        this.position = position;
    }
}
