/*
 * Reports a next_click video event for the take fragment. It reads the job id and the current
 * music id, title, path and track params when run, so the report shows the state at that moment.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

public final class TakeNextClickTrackRunnable implements Runnable {
  public final TakeFragmentCallback fragment;

  @Override
  public final void run() {
    SSZMediaTakeFragment takeFragment = fragment.fragment;
    takeFragment.tracker.reportTextEvent(takeFragment.globalConfig.getJobId(), "video", "next_click",
        fragment.fragment.musicInfoProvider.getMusicId(), fragment.fragment.musicInfoProvider.getTitle(),
        fragment.fragment.musicInfoProvider.getMusicPath(), fragment.fragment.musicInfoProvider.getTrackParams());
  }

  public TakeNextClickTrackRunnable(TakeFragmentCallback fragment) {
    this.fragment = fragment;
  }
}
