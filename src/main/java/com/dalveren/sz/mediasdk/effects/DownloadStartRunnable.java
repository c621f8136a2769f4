/*
 * Handles the start of a transition-effect download after the download listener's onStart posts
 * it. It opens a timing record for the item, notifies the page listener with state 2, and sends a
 * download tracking event. DownloadSuccessRunnable later stops and uploads the timing record
 * opened here.
 */
package com.dalveren.sz.mediasdk.effects;

import com.dalveren.sz.mediasdk.data.SSZTransitionEffectModel;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;

import java.util.Objects;

public final class DownloadStartRunnable implements Runnable {
    public final TransitionEffectDownloadListener helper;
    public final SSZTransitionEffectModel model;
    public final SSZTransitionEffectEntity entity;
    public final int position;

    public DownloadStartRunnable(TransitionEffectDownloadListener helper, SSZTransitionEffectModel model, SSZTransitionEffectEntity entity, int position) {
        this.helper = helper;
        this.model = model;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public final void run() {
        TransitionEffectDownloadListener helper = this.helper;
        SSZTransitionEffectModel model = this.model;
        SSZTransitionEffectEntity entity = this.entity;
        int position = this.position;
        Objects.requireNonNull(helper);
        // A null model skips the timing record and the tracking event, but the listener still sees
        // state 2.
        if (model != null) {
            TimeStatisticsRecorder instance = TimeStatisticsRecorder.Holder.INSTANCE;
            LoadAllTemplatesCoroutine parent = helper.parent;
            instance.startItemDownload(parent.appSession, 
                    model.getEffectId(), "effects");
        }
        if (helper.parent.listener != null) {
            helper.parent.listener.onEffectStateChanged(2, entity, position);
        }

        MediaTrackReporter mediaTrackReporter = MediaTrackReporter.SingletonHolder.INSTANCE;
        // The business id comes from the parent's app session, which is the same source the error
        // and success runnables use.
        String businessId = StickerUtils.getBusinessId(helper.parent.appSession);
        LoadAllTemplatesCoroutine parent2 = helper.parent;
        if (model != null) {
            mediaTrackReporter.trackDownloadEffect(businessId, "media_effect_page", 
                    parent2.pageName, parent2.appSession, model.getEffectId());
        }
    }
}
