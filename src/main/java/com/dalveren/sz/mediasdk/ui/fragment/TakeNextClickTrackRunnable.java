package com.dalveren.sz.mediasdk.ui.fragment;

/**
 * Reports a video "next_click" take action, reading media count, duration, music and effect info
 * from recordInfo when run, not when built.
 */
public final class TakeNextClickTrackRunnable implements Runnable {
  public final TakeFragmentCallback fragment;

  @Override
  public final void run() {
    SSZMediaTakeFragment takeFragment = fragment.fragment;
    takeFragment.tracker.reportTakeAction(takeFragment.globalConfig.getJobId(), "video", "next_click",
        fragment.fragment.recordInfo.getMediaCount(), fragment.fragment.recordInfo.getMediaDuration(),
        fragment.fragment.recordInfo.getMusicInfo(), fragment.fragment.recordInfo.getEffectInfo());
  }

  public TakeNextClickTrackRunnable(TakeFragmentCallback fragment) {
    this.fragment = fragment;
  }
}
