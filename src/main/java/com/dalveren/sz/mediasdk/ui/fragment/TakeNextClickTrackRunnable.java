package com.dalveren.sz.mediasdk.ui.fragment;

/**
 * Reports a video "next_click" take action, reading media count, duration, music and effect info
 * from recordInfo when run, not when built.
 */
public final class TakeNextClickTrackRunnable implements Runnable {
  public final TakeFragmentCallback fragment;

  @Override
  public final void run() {
    SSZMediaTakeFragment takeFragment = fragment.takeFragment;
    takeFragment.trackHelper.reportTakeAction(takeFragment.globalConfig.getJobId(), "video", "next_click",
        fragment.takeFragment.recordInfo.getMediaCount(), fragment.takeFragment.recordInfo.getMediaDuration(),
        fragment.takeFragment.recordInfo.getMusicInfo(), fragment.takeFragment.recordInfo.getEffectInfo());
  }

  public TakeNextClickTrackRunnable(TakeFragmentCallback fragment) {
    this.fragment = fragment;
  }
}
