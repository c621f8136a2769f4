/*
 * Reports a "switch_camera" function-button impression for the video creation page. The business
 * id and target id come from the delegate passed in, while the previous-page tag comes from the
 * factory's presenter.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolView;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;

import java.util.Objects;

public final class SwitchCameraTrackListener implements BaseToolView.ImpressionStrategy {

    public final ToolItemFactory toolHolder;

    public SwitchCameraTrackListener(ToolItemFactory toolHolder) {
        this.toolHolder = toolHolder;
    }

    @Override
    public final void onImpression(ToolDelegate techId) {
        ToolItemFactory factory = toolHolder;
        // Fails with NullPointerException here when no factory was given.
        Objects.requireNonNull(factory);
        // The business id is looked up for the impressed delegate's effect id, not the
        // presenter's.
        int bizId = TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(
                techId.getEffectId()));
        String prefix = "video_create_page";
        String previousPageId = TrackPageUtils.getPrePageTag(factory.presenter.getEffectId(), "");
        String targetTechId = techId.getEffectId();
        MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionButtonImpression(bizId, prefix,
                previousPageId, targetTechId, "switch_camera");
    }
}
