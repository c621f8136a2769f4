/*
 * Loads trim bar thumbnails for the video source using the trim width, height and range, unless
 * the view has been destroyed by the time it runs.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.duration;

public final class StickerRangeInitRunnable implements Runnable {
    public final SSZStickerDurationView view;

    public StickerRangeInitRunnable(SSZStickerDurationView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        SSZStickerDurationView view = this.view;
        // Checked at run time, so a post that lands after teardown loads nothing.
        if (!view.destroyed) {
            view.trimFrameView.loadThumbnails(view.videoSource, view.trimVideoParams.getWidth(),
                    view.trimVideoParams.getHeight(), view.trimVideoParams.getLeftRange(),
                    view.trimVideoParams.getRightRange());
        }

    }
}
