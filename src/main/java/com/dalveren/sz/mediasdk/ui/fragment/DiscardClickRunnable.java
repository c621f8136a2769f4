package com.dalveren.sz.mediasdk.ui.fragment;

/**
 * Reports the dialog's discard click with the current music tracking fields. The take page's
 * musicInfoProvider must not be null.
 */
public final class DiscardClickRunnable implements Runnable {
   public final TakeDialogCallback dialogCallback;

   @Override
   public final void run() {
      TakeDialogCallback callback = this.dialogCallback;
      SSZMediaTakeFragment takeFragment = callback.takeFragment;
      takeFragment.tracker.trackDialogButtonClick(takeFragment.globalConfig.getJobId(), "video", "discard_click", callback.takeFragment.musicInfoProvider.getTrackMusicId(), callback.takeFragment.musicInfoProvider.getTrackMusicName(), callback.takeFragment.musicInfoProvider.getTrackMusicType(), callback.takeFragment.musicInfoProvider.getTrackMusicSource());
   }

   public DiscardClickRunnable(TakeDialogCallback callback) {
      this.dialogCallback = callback;
   }
}
