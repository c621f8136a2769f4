package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolView;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import java.util.Objects;

public final class BeautifyImpressionStrategy implements BaseToolView.ImpressionStrategy {

  public final ToolItemFactory toolFactory;

  public BeautifyImpressionStrategy(ToolItemFactory toolItemFactory) {
    this.toolFactory = toolItemFactory;
  }
  /**
   * Sends the source tag with the segment number first, then the "beautify" impression. The
   * previous page reads the factory's presenter, which must already be assigned.
   */
  @Override
  public final void onImpression(ToolDelegate toolDelegate) {
    Objects.requireNonNull(this.toolFactory);
    String x = toolDelegate.getMediaType();
    this.toolFactory.tracker.reportSourceTag(toolDelegate.getEffectId(), x, TrackPageUtils.getCaptureType(x), toolDelegate.getMaxCount());
    MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionButtonImpression(TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(toolDelegate.getEffectId())), "video_create_page", TrackPageUtils.getPrePageTag(this.toolFactory.presenter.getEffectId(), ""), toolDelegate.getEffectId(), "beautify");
  }
}
