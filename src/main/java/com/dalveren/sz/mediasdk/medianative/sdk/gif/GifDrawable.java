package com.dalveren.sz.mediasdk.medianative.sdk.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

/**
 * Stand-in for the native animated GIF drawable: it shows the file's first frame (decoded with
 * BitmapFactory) as a one-frame GIF with no duration; start and stop only track the running
 * state, and seeking stays on that frame.
 */
public class GifDrawable extends BitmapDrawable implements Animatable {
    private boolean running;

    public GifDrawable(String filePath) throws IOException {
        super(null, decode(filePath));
    }

    private static Bitmap decode(String filePath) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            throw new IOException("cannot decode GIF: " + filePath);
        }
        return bitmap;
    }

    public int getNumberOfFrames() {
        return 1;
    }

    public int getDuration() {
        return 0;
    }

    public int getCurrentFrameIndex() {
        return 0;
    }

    public void seekToFrameSync(int frameIndex) {
        invalidateSelf();
    }

    /** Seeks to a time in ms; the one frame shows at every time. */
    public void seekTo(int position) {
        invalidateSelf();
    }

    public Bitmap seekToFrameAndGet(int frameIndex) {
        return getBitmap();
    }

    public void reset() {
        invalidateSelf();
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
