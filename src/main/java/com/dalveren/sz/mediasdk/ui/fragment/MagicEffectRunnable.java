/*
 * Runs when a magic effect is applied: it registers the effect's resource for use in the cache
 * manager and stops any recording in progress on the take fragment.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;

public class MagicEffectRunnable
        implements Runnable {
    public final SSZMediaTakeFragment fragment;
    public final SSZMediaMagicEffectEntity entity;

    public MagicEffectRunnable(SSZMediaTakeFragment fragment, SSZMediaMagicEffectEntity effectEntity) {
        this.fragment = fragment;
        this.entity = effectEntity;
    }

    @Override
    public void run() {
        // Resource type 102 is passed with the effect's uuid.
        SSZMediaCacheManager.getInstance().controller.useResourcePath(102, this.entity.getUuid());
        // Stops only when the camera button reports recording, so an idle camera is left as is.
        if (this.fragment.toolPanel.getCameraBtnHelper().cameraButton.isRecording()) {
            this.fragment.stopRecording();
        }
    }
}
