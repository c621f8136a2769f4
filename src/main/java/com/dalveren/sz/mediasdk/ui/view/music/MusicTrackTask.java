/*
 * Reports the panel's music state once through the panel's tracker with reportOctet. The report
 * holds the effect id, media type, capture kind for "video", whether music is kept, and its id,
 * title, duration cast to int and file name. The task holds references only, so the provider's
 * music is read when the task runs, not when it is built.
 */
package com.dalveren.sz.mediasdk.ui.view.music;

import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public final class MusicTrackTask implements Runnable {

  public final MusicPanelHelper panel;
  public final String sessionId;
  public final String mediaType;
  public final MusicInfoListener provider;

  @Override
  public final void run() {
    MusicPanelHelper panel = this.panel;
    String sessionId = this.sessionId;
    String mediaType = this.mediaType;
    MusicInfoListener provider = this.provider;

    EventTracker tracker = panel.tracker;
    String captureKind = TrackPageUtils.getCaptureKind("video");
    MusicInfoProviderImpl impl = (MusicInfoProviderImpl) provider;
    tracker.reportOctet(
        sessionId,
        mediaType,
        captureKind,
        impl.musicInfo != null,
        impl.getMusicId(),
        impl.getTitle(),
        (int) impl.getDuration(),
        impl.getMusicPath()
    );
  }

  public MusicTrackTask(MusicPanelHelper panel, String sessionId, String mediaType,
      MusicInfoListener provider) {
    this.panel = panel;
    this.sessionId = sessionId;
    this.mediaType = mediaType;
    this.provider = provider;
  }
}
