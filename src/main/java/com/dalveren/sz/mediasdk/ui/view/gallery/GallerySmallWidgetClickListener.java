/*
 * Handles a click on the small gallery widget by opening SSZMediaAlbumSingleChoiceActivity,
 * configured from the widget's media job and limits. When the widget holds a magic effect that has
 * a model, it then reports an add-click tracking event. The screen opens only if a job exists for
 * the widget's jobId, but tracking runs either way.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.activity.album.SSZMediaAlbumSingleChoiceActivity;
import com.dalveren.sz.mediasdk.util.track.MagicMediaAddClickTrack;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public class GallerySmallWidgetClickListener implements View.OnClickListener {

    public final SSZMediaGallerySamllWidget widget;

    public GallerySmallWidgetClickListener(SSZMediaGallerySamllWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        // With no job registered for the widget's jobId, no screen is opened and only the tracking
        // step below can run.
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(widget.jobId);
        if (job != null) {
            // The widget must sit in an Activity context, since the cast fails otherwise.
            Activity activity = (Activity) widget.getContext();
            SSZMediaGlobalConfig globalConfig = job.getGlobalConfig();
            Intent intent = new Intent(activity, SSZMediaAlbumSingleChoiceActivity.class);
            Bundle bundle = new Bundle();
            // The extras pass the job's global configuration, a source code of 3, the widget's
            // minimum and maximum durations and its media type to the album screen.
            bundle.putParcelable("config", globalConfig);
            bundle.putInt("from_source", 3);
            bundle.putLong("min_duration", widget.minDuration);
            bundle.putLong("max_duration", widget.maxDuration);
            bundle.putInt("media_type", widget.mediaType);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
        SSZMediaMagicEffectEntity magicEffect = widget.magicEntity;
        // Tracking needs both the effect and its model, because the event carries the model's
        // magic id; mediaType 1 is reported as "photo" and anything else as "video".
        if (magicEffect != null && magicEffect.getMediaMagicModel() != null) {
            MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
            MagicMediaAddClickTrack addClickTrack = new MagicMediaAddClickTrack(reporter, StickerUtils.parseBusinessIdInt(widget.jobId),
                    "video_create_page", TrackPageUtils.getPrePageTag(widget.jobId, ""), widget.jobId,
                    widget.magicEntity.getMediaMagicModel().getMagicId(),
                    widget.mediaType == 1 ? "photo" : "video");
            SSZTrackTypeUtils.isSupportV1(reporter.trackType);
            // The event is sent only when the reporter's track type supports V2.
            if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                addClickTrack.invoke();
            }
        }
    }
}
