/*
 * Runnable that reports a delete_cancel text event for the take fragment, tagged with its job id
 * and the music id, title, path and track parameters from its music info provider.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

public final class DeleteCancelTask implements Runnable {
public final DeleteDialogCallback callback;

public DeleteCancelTask(DeleteDialogCallback deleteDialogCallback) {
    this.callback = deleteDialogCallback;
}

@Override
public final void run() {
    DeleteDialogCallback deleteDialogCallback = this.callback;
    deleteDialogCallback.takeFragment.tracker.reportTextEvent(deleteDialogCallback.takeFragment.globalConfig.getJobId(), "video", "delete_cancel", this.callback.takeFragment.musicInfoProvider.getMusicId(), this.callback.takeFragment.musicInfoProvider.getTitle(), this.callback.takeFragment.musicInfoProvider.getMusicPath(), this.callback.takeFragment.musicInfoProvider.getTrackParams());
}
}
