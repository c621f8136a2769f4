package com.dalveren.sz.mediasdk.ui.fragment;

/**
 * Same body as TakeNextClickTrackRunnable; the music values are read at run time, so the report
 * shows the state when it runs.
 */
public final class TakeNextClickReportRunnable implements Runnable {
  public final TakeFragmentCallback fragment;

  @Override
  public final void run() {
    SSZMediaTakeFragment takeFragment = fragment.fragment;
    takeFragment.tracker.reportTextEvent(takeFragment.globalConfig.getJobId(), "video", "next_click",
        fragment.fragment.musicInfoProvider.getMusicId(), fragment.fragment.musicInfoProvider.getTitle(),
        fragment.fragment.musicInfoProvider.getMusicPath(), fragment.fragment.musicInfoProvider.getTrackParams());
  }

  public TakeNextClickReportRunnable(TakeFragmentCallback fragment) {
    this.fragment = fragment;
  }
}
