/*
 * Runnable that reports a "close_click" text event for the "video" page through the take
 * fragment's tracker. The event carries the job id and the current music id, title, path and track
 * parameters from musicInfoProvider.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

public final class CloseClickTrackTask implements Runnable {
    public final SSZMediaTakeFragment fragment;

    @Override
    public final void run() {
        SSZMediaTakeFragment takeFragment = this.fragment;
        // jobConfig and musicInfoProvider must be non-null when this runs.
        takeFragment.tracker.reportTextEvent(takeFragment.globalConfig.getJobId(), "video", "close_click", takeFragment.musicInfoProvider.getMusicId(), takeFragment.musicInfoProvider.getTitle(), takeFragment.musicInfoProvider.getMusicPath(), takeFragment.musicInfoProvider.getTrackParams());
    }

    public CloseClickTrackTask(SSZMediaTakeFragment takeFragment) {
        this.fragment = takeFragment;
    }
}
