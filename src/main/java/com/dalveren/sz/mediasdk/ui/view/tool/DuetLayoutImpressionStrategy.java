/*
 * Reports an impression of the duet layout tool button on the video creation page, tagged
 * "layout". The only state read is the delegate's effect id and the owning factory's presenter.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolView;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import java.util.Objects;

public final class DuetLayoutImpressionStrategy implements BaseToolView.ImpressionStrategy {

  public final ToolItemFactory toolFactory;

  public DuetLayoutImpressionStrategy(ToolItemFactory toolItemFactory) {
    this.toolFactory = toolItemFactory;
  }

  @Override
  public final void onImpression(ToolDelegate toolDelegate) {
    // A null factory throws here before anything is reported. The presenter must also be assigned,
    // because its effect id feeds the previous-page tag. The business id comes from the delegate's
    // own effect id.
    Objects.requireNonNull(this.toolFactory);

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
            "layout"
    );
  }
}
