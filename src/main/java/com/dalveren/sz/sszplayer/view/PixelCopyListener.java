package com.dalveren.sz.sszplayer.view;

import android.view.PixelCopy;

import java.util.concurrent.CountDownLatch;

/**
 * Releases the thread that waits in SSZPreviewRendererView.captureBitmap once PixelCopy is done,
 * whatever its result.
 */
public class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final CountDownLatch latch;

    public PixelCopyListener(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void onPixelCopyFinished(int copyResult) {
        latch.countDown();
    }
}
