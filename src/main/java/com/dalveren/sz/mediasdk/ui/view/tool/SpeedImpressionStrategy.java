/*
 * Reports a speed tool impression in two steps. It first sends a result event with the media type,
 * its capture type and the selected speed position. It then sends a function button impression
 * tagged "speed" on the video creation page.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolView;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import java.util.Objects;

public final class SpeedImpressionStrategy implements BaseToolView.ImpressionStrategy {

  public final ToolItemFactory toolFactory;

  public SpeedImpressionStrategy(ToolItemFactory toolItemFactory) {
    this.toolFactory = toolItemFactory;
  }

  @Override
  public final void onImpression(ToolDelegate toolDelegate) {
    Objects.requireNonNull(this.toolFactory);
    String x = toolDelegate.getMediaType();
    // The selected index is sent one-based, so index 0 is reported as 1 and index 2 as 3.
    this.toolFactory.tracker.reportResultEvent(
            toolDelegate.getEffectId(), x, TrackPageUtils.getCaptureType(x), toolDelegate.getSelectedIndex() + 1);
    MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionButtonImpression(TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(toolDelegate.getEffectId())), "video_create_page", TrackPageUtils.getPrePageTag(this.toolFactory.presenter.getEffectId(), ""), toolDelegate.getEffectId(), "speed");
  }
}
