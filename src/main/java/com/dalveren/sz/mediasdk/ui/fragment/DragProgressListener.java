/*
 * Applies a drag of the duet video region on the take page. The new pivot rates go into every
 * media segment of the duet player's config. The shared player then reloads its source, but only
 * when this duet player owns it.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaCameraVideoLayout;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaSegment;
import com.dalveren.sz.player.business.BaseBusinessVideoPlayer;
import com.dalveren.sz.player.singlton.PlayerHolder;

public class DragProgressListener implements SSZMediaCameraVideoLayout.OnDragVideoRegionCallback {

  public final SSZMediaTakeFragment takeFragment;

  public DragProgressListener(SSZMediaTakeFragment fragment) {
    this.takeFragment = fragment;
  }

  @Override
  public void onDragVideoRegion(double pivotXRate, double pivotYRate,
      boolean draged) {
    BaseBusinessVideoPlayer videoPlayer = takeFragment.duetPlayer;

    if (videoPlayer != null) {
      for (MediaSegment mediaSegment : videoPlayer.config.getMediaList()) {
        mediaSegment.pivotX = pivotXRate;
        mediaSegment.pivotY = pivotYRate;
      }
      BaseBusinessVideoPlayer currentPlayer = takeFragment.duetPlayer;
      PlayerHolder playerSingleton = currentPlayer.playerRef;
      // Only the current owner of the shared holder reloads, so a source that belongs to another
      // player is left alone.
      if (playerSingleton.isOwnedBy(currentPlayer)) {
        playerSingleton.player.updateMediaSource();
      }
    }
    if (draged) {
      // The dragged flag is only ever set to true here; a drag reported as false leaves the
      // layout's flag as it was.
      takeFragment.cameraVideoLayout.setDraged(draged);
    }
  }
}
