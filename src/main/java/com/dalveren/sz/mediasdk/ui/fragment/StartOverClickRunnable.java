/*
 * Reports a start_over_click text event for video, carrying the job id and the take fragment's
 * current music id, title, path and track params, all reached through the dialog callback's take
 * fragment.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

public final class StartOverClickRunnable implements Runnable {
   public final TakeDialogCallback dialogCallback;

   @Override
   public final void run() {
      TakeDialogCallback callback = this.dialogCallback;
      SSZMediaTakeFragment takeFragment = callback.takeFragment;
      // Reads the music provider four times in one call, so the provider must be non-null whenever
      // this runs.
      takeFragment.tracker.reportTextEvent(takeFragment.globalConfig.getJobId(), "video", "start_over_click", callback.takeFragment.musicInfoProvider.getMusicId(), callback.takeFragment.musicInfoProvider.getTitle(), callback.takeFragment.musicInfoProvider.getMusicPath(), callback.takeFragment.musicInfoProvider.getTrackParams());
   }

   public StartOverClickRunnable(TakeDialogCallback callback) {
      this.dialogCallback = callback;
   }
}
