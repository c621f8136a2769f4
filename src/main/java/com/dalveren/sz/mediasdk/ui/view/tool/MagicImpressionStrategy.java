/*
 * Reports an impression of a magic tool item. The first report goes to the factory's tracker with
 * the item's effect id, media type, a capture type derived from that media type, and its max
 * count. The second is a function-button impression on the shared MediaTrackReporter, labelled
 * "magic".
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolView;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import java.util.Objects;

public final class MagicImpressionStrategy implements BaseToolView.ImpressionStrategy {
    public final /* synthetic */ ToolItemFactory this$0;

    @Override // com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolView.ImpressionStrategy
    public final void onImpression(ToolDelegate toolDelegate) {
        ToolItemFactory toolItemFactory = this.this$0;
        // A null factory throws here, before any report is sent.
        Objects.requireNonNull(toolItemFactory);
        String mediaType = toolDelegate.getMediaType();
        toolItemFactory.tracker.reportMagicToolImpression(toolDelegate.getEffectId(), toolDelegate.getMediaType(), TrackPageUtils.getCaptureType(mediaType), toolDelegate.getMaxCount());
        // The business id comes from the item's effect id, while the pre-page tag comes from the
        // presenter's effect id.
        String businessId = StickerUtils.getBusinessId(toolDelegate.getEffectId());
        String prePageTag = TrackPageUtils.getPrePageTag(toolItemFactory.presenter.getEffectId(), "");
        // parseIntSafe converts the business id to the int this report takes.
        MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionButtonImpression(TrackPageUtils.parseIntSafe(businessId), "video_create_page", prePageTag, toolDelegate.getEffectId(), "magic");
    }

    public MagicImpressionStrategy(ToolItemFactory toolItemFactory) {
        this.this$0 = toolItemFactory;
    }
}
