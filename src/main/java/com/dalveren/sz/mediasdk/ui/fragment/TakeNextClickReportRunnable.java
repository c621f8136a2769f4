package com.dalveren.sz.mediasdk.ui.fragment;

/**
 * Same body as TakeNextClickTrackRunnable; recordInfo values are read at run time, so the report
 * shows the state when it runs.
 */
public final class TakeNextClickReportRunnable implements Runnable {
  public final TakeFragmentCallback fragment;

  @Override
  public final void run() {
    SSZMediaTakeFragment takeFragment = fragment.takeFragment;
    takeFragment.trackHelper.reportTakeAction(takeFragment.globalConfig.getJobId(), "video", "next_click",
        fragment.takeFragment.recordInfo.getMediaCount(), fragment.takeFragment.recordInfo.getMediaDuration(),
        fragment.takeFragment.recordInfo.getMusicInfo(), fragment.takeFragment.recordInfo.getEffectInfo());
  }

  public TakeNextClickReportRunnable(TakeFragmentCallback fragment) {
    this.fragment = fragment;
  }
}
