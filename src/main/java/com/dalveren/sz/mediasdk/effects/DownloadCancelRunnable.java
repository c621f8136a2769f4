/*
 * Passes a cancelled transition-effect download on to the page listener as state -2, together with
 * the entity and its list position. The download listener's onCancel builds it and posts it
 * through LoadAllTemplatesCoroutine.postTask.
 */
package com.dalveren.sz.mediasdk.effects;

public final class DownloadCancelRunnable implements Runnable {
    public final TransitionEffectDownloadListener helper;
    public final SSZTransitionEffectEntity entity;
    public final int position;

    public DownloadCancelRunnable(TransitionEffectDownloadListener helper, SSZTransitionEffectEntity entity, int position) {
        this.helper = helper;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public final void run() {
        TransitionEffectDownloadListener helper = this.helper;
        SSZTransitionEffectEntity entity = this.entity;
        int position = this.position;
        if (helper.parent.listener != null) {
            // The listener is optional, so a cancel with no listener attached does nothing.
            helper.parent.listener.onEffectStateChanged(-2, entity, position);
        }
    }
}
