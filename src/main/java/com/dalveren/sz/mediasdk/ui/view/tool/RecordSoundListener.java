package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolView;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;

/**
 * Impression reporter for the "record_sound" tool.
 */
public final class RecordSoundListener implements BaseToolView.ImpressionStrategy {

    public final ToolItemFactory controller;

    public RecordSoundListener(ToolItemFactory controller) {
        this.controller = controller;
    }

    @Override
    public final void onImpression(ToolDelegate v) {
        ToolItemFactory controller = this.controller;
        // Business id and effect id come from the impressed delegate, but the page key is read
        // from the controller's delegate, so controller.presenter must be non-null here.
        String icon = StickerUtils.getBusinessId(v.getEffectId());
        String pageKey = TrackPageUtils.getPrePageTag(controller.presenter.getEffectId(), "");
        MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionButtonImpression(TrackPageUtils.parseIntSafe(icon), "video_create_page",
                pageKey, v.getEffectId(), "record_sound");
    }
}
