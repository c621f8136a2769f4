package com.dalveren.sz.mediasdk.medianative.sdk.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Where a GIF is read from, for the GIF decoder stand-in.
 */
public abstract class InputSource {

    abstract Bitmap decodeFirstFrame();

    /** A GIF file on disk. */
    public static class FileSource extends InputSource {
        public final String path;

        public FileSource(String path) {
            this.path = path;
        }

        @Override
        Bitmap decodeFirstFrame() {
            return BitmapFactory.decodeFile(path);
        }
    }
}
