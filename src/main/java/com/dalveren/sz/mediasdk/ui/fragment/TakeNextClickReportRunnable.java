package com.dalveren.sz.mediasdk.ui.fragment;

/**
 * Same body as TakeNextClickTrackRunnable; recordInfo values are read at run time, so the report
 * shows the state when it runs.
 */
public final class TakeNextClickReportRunnable implements Runnable {
  public final TakeFragmentCallback fragment;

  @Override
  public final void run() {
    SSZMediaTakeFragment takeFragment = fragment.fragment;
    takeFragment.tracker.reportTakeAction(takeFragment.globalConfig.getJobId(), "video", "next_click",
        fragment.fragment.recordInfo.getMediaCount(), fragment.fragment.recordInfo.getMediaDuration(),
        fragment.fragment.recordInfo.getMusicInfo(), fragment.fragment.recordInfo.getEffectInfo());
  }

  public TakeNextClickReportRunnable(TakeFragmentCallback fragment) {
    this.fragment = fragment;
  }
}
