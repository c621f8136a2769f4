/*
 * Reports an impression of the timer tool twice. First the controller's EventTracker gets the
 * effect id, media type, its capture-type tag, the selected index and whether the primary control
 * is downloading. Then the shared reporter gets a "timer" function-button impression.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.MagicEffectControl;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;

public final class TimerListener implements BaseToolView.ImpressionStrategy {

    public final ToolItemFactory controller;

    public TimerListener(ToolItemFactory controller) {
        this.controller = controller;
    }

    @Override
    public final void onImpression(ToolDelegate view) {
        ToolItemFactory controller = this.controller;
        String mediaType = view.getMediaType();
        EventTracker tracker = controller.tracker;
        String effectId = view.getEffectId();
        String mediaTypeTag = TrackPageUtils.getCaptureType(mediaType);
        // The index is passed unchanged here, whereas SpeedToggleListener adds one before
        // reporting.
        int selectedIndex = view.getSelectedIndex();
        MagicEffectControl primaryView = view.primaryView;
        tracker.reportTimerImpression(effectId, mediaType, mediaTypeTag, selectedIndex,
                primaryView != null && primaryView.isDownloading());
        String icon = StickerUtils.getBusinessId(view.getEffectId());
        // The page key comes from the controller's delegate rather than the impressed one, so
        // controller.presenter must be set.
        String pageKey = TrackPageUtils.getPrePageTag(controller.presenter.getEffectId(), "");
        MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionButtonImpression(TrackPageUtils.parseIntSafe(icon), "video_create_page",
                pageKey, view.getEffectId(), "timer");
    }
}
