/*
 * Handles a tap on the music panel. When the helper has a tool delegate, it queries the primary
 * effect view and reports an "add_music" button click on "video_create_page". The report uses the
 * current effect id, its business id and the previous page tag. With no delegate, the tap does
 * nothing.
 */
package com.dalveren.sz.mediasdk.ui.view.music;

import android.view.View;

import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolDelegate;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.MagicEffectControl;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public final class AddMusicClickListener implements View.OnClickListener {

  public final MusicPanelHelper helper;

  public AddMusicClickListener(MusicPanelHelper helper) {
    this.helper = helper;
  }

  @Override
  public final void onClick(View v) {
    ToolDelegate tool = helper.toolWrapper;
    if (tool != null) {
      MagicEffectControl magic = tool.primaryView;
      if (magic != null) {
        magic.hasEffects();
      }
      // The business id is a string and is parsed with parseIntSafe for the report.
      String typeCode = StickerUtils.getBusinessId(helper.toolWrapper.getEffectId());
      String prePageTag = TrackPageUtils.getPrePageTag(helper.toolWrapper.getEffectId(), "");
      MediaTrackReporter.SingletonHolder.INSTANCE
          .trackFunctionButtonClick(
              TrackPageUtils.parseIntSafe(typeCode),
              "video_create_page",
              prePageTag, helper.toolWrapper.getEffectId(),
              "add_music"
          );
    }
  }
}
