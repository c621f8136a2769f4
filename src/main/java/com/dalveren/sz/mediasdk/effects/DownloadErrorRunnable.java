/*
 * Handles a failed transition-effect download after the download listener's onError posts it. It
 * tells the page listener about state -1 for the entity and position. It then reports the failure
 * twice: once as a tracking event, and once to the timing recorder with the exception attached.
 * Both reports take the session, page name and effect id from the shared LoadAllTemplatesCoroutine
 * parent.
 */
package com.dalveren.sz.mediasdk.effects;

import com.dalveren.sz.mediasdk.data.SSZTransitionEffectModel;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;

public final class DownloadErrorRunnable implements Runnable {
    public final TransitionEffectDownloadListener helper;
    public final SSZTransitionEffectEntity entity;
    public final int position;
    public final SSZTransitionEffectModel model;
    public final Exception exception;

    public DownloadErrorRunnable(TransitionEffectDownloadListener helper, SSZTransitionEffectEntity entity, int position, SSZTransitionEffectModel model, Exception exception) {
        this.helper = helper;
        this.entity = entity;
        this.position = position;
        this.model = model;
        this.exception = exception;
    }

    @Override
    public final void run() {
        TransitionEffectDownloadListener helper = this.helper;
        SSZTransitionEffectEntity entity = this.entity;
        int position = this.position;
        SSZTransitionEffectModel model = this.model;
        Exception exception = this.exception;
        // The listener is optional, and the two reports below still run when it is null.
        if (helper.parent.listener != null) {
            helper.parent.listener.onEffectStateChanged(-1, entity, position);
        }

        MediaTrackReporter mediaTrackReporter = MediaTrackReporter.SingletonHolder.INSTANCE;
        String businessId = StickerUtils.getBusinessId(helper.parent.appSession);
        LoadAllTemplatesCoroutine parent = helper.parent;
        // This needs a non-null model, because its effect id is read here without a check.
        mediaTrackReporter.reportDownloadEffectFailed(businessId, "media_effect_page", 
                parent.pageName, parent.appSession, model.getEffectId());

        TimeStatisticsRecorder instance = TimeStatisticsRecorder.Holder.INSTANCE;
        LoadAllTemplatesCoroutine parent2 = helper.parent;
        instance.uploadItemDownloadFailReason(parent2.appSession, model.getEffectId(), "effects", exception, 
                "media_effect_page",  parent2.pageName);
    }
}
