/*
 * Finishes a successful transition-effect download after onComplete has marked the cached entity
 * as state 4 and posted this task. It points the entity at its local resource path, passes it to
 * the parent's onEffectDownloaded and notifies the listener with state 4. It then sends a success
 * tracking event and closes the timing record that DownloadStartRunnable opened.
 */
package com.dalveren.sz.mediasdk.effects;

import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.SSZTransitionEffectModel;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.util.track.DownloadEffectSuccessTask;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;

import java.util.Objects;

public final class DownloadSuccessRunnable implements Runnable {
    public final TransitionEffectDownloadListener helper;
    public final SSZTransitionEffectModel model;
    public final SSZTransitionEffectEntity entity;
    public final int position;

    public DownloadSuccessRunnable(TransitionEffectDownloadListener helper, SSZTransitionEffectModel model, SSZTransitionEffectEntity entity, int position) {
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
        // The effect path is set first, so the parent and the listener both receive an entity that
        // already points at the downloaded resource.
        entity.setEffectPath(SSZMediaCacheManager.getInstance().controller.generateResourcePath(106, model.getEffectId()));
        helper.parent.onEffectDownloaded(entity);
        helper.parent.listener.onEffectStateChanged(4, entity, position);
        MediaTrackReporter mediaTrackReporter = MediaTrackReporter.SingletonHolder.INSTANCE;
        String businessId = StickerUtils.getBusinessId(helper.parent.appSession);
        LoadAllTemplatesCoroutine parent = helper.parent;
        String pageName = parent.pageName;
        String appSession = parent.appSession;
        String effectId = model.getEffectId();
        DownloadEffectSuccessTask downloadEffectSuccessTask = 
                new DownloadEffectSuccessTask(mediaTrackReporter, businessId, "media_effect_page", pageName, appSession, effectId);
        SSZTrackTypeUtils.isSupportV1(mediaTrackReporter.trackType);
        boolean supportV2 = SSZTrackTypeUtils.isSupportV2(mediaTrackReporter.trackType);
        // The success event is sent only when the reporter's track type supports V2; otherwise the
        // task is built but never invoked.
        if (supportV2) {
            downloadEffectSuccessTask.invoke();
        }
        TimeStatisticsRecorder instance = TimeStatisticsRecorder.Holder.INSTANCE;
        LoadAllTemplatesCoroutine parent2 = helper.parent;
        // The timing record for this effect is stopped before its duration is uploaded with the
        // page name, so the upload covers the whole download.
        instance.stopRecordItemDownload(parent2.appSession, model.getEffectId(), false);
        LoadAllTemplatesCoroutine parent3 = helper.parent;
        instance.uploadItemDownloadDuration(parent2.appSession, model.getEffectId(), "media_effect_page", parent3.pageName);
    }
}
