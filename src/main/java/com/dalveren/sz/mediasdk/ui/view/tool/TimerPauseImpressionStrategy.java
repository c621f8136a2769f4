/*
 * Reports an impression of the timer pause tool button, tagged "timer_to_pause", on the video
 * creation page.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolView;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import java.util.Objects;

public final class TimerPauseImpressionStrategy implements BaseToolView.ImpressionStrategy {

  public final ToolItemFactory toolFactory;

  public TimerPauseImpressionStrategy(ToolItemFactory toolItemFactory) {
    this.toolFactory = toolItemFactory;
  }

  @Override
  public final void onImpression(ToolDelegate toolDelegate) {
    Objects.requireNonNull(this.toolFactory);
    // The business id is the delegate's effect id passed through parseIntSafe. The previous-page
    // tag reads the factory's presenter, which must be assigned before this runs or the call
    // throws.
    MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionButtonImpression(
            TrackPageUtils.parseIntSafe(
                    StickerUtils.getBusinessId(
                            toolDelegate.getEffectId()
                    )
            ),
            "video_create_page",
            TrackPageUtils.getPrePageTag(
                    this.toolFactory.presenter.getEffectId(),
                    ""
            ),
            toolDelegate.getEffectId(),
            "timer_to_pause"
    );
  }
}
