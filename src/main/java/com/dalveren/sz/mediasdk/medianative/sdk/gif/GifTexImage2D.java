package com.dalveren.sz.mediasdk.medianative.sdk.gif;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.io.IOException;

/**
 * Stand-in for the native GIF-to-texture decoder: it decodes only the file's first frame (with
 * BitmapFactory) and uploads that one, so a GIF shows as a still image of one frame and no
 * duration.
 */
public class GifTexImage2D {
    private Bitmap frame;

    public GifTexImage2D(InputSource source, GifOptions options) throws IOException {
        frame = source.decodeFirstFrame();
        if (frame == null) {
            throw new IOException("cannot decode GIF");
        }
    }

    public int getNumberOfFrames() {
        return frame != null ? 1 : 0;
    }

    public int getDuration() {
        return 0;
    }

    public void seekToFrame(int index) {
    }

    public void glTexImage2D(int target, int level) {
        if (frame != null) {
            GLUtils.texImage2D(target, level, frame, 0);
        }
    }

    public void recycle() {
        if (frame != null) {
            frame.recycle();
            frame = null;
        }
    }
}
