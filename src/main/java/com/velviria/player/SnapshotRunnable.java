package com.velviria.player;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.SurfaceView;

/**
 * Copies a SurfaceView's current frame into a bitmap (API 24+) and hands it, or null on failure,
 * to the view's snapshot listener on the main thread.
 */
public final class SnapshotRunnable implements Runnable {
    private final MMCAVPlayerSimpleSurfaceView view;
    private final int width;
    private final int height;
    private final SurfaceView source;
    private final SnapshotListener listener;

    public SnapshotRunnable(MMCAVPlayerSimpleSurfaceView view, int width, int height, SurfaceView source,
                            SnapshotListener listener) {
        this.view = view;
        this.width = width;
        this.height = height;
        this.source = source;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (width <= 0 || height <= 0) {
            view.postBitmapToMainThread(listener, null);
            return;
        }
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            PixelCopy.request(source, bitmap, result ->
                            view.postBitmapToMainThread(listener, result == PixelCopy.SUCCESS ? bitmap : null),
                    new Handler(Looper.getMainLooper()));
        } catch (IllegalArgumentException e) {
            view.postBitmapToMainThread(listener, null);
        }
    }
}
