package com.dalveren.sz.mediasdk.mediautils.bean;

import android.graphics.Bitmap;

/**
 * A bitmap to store in the media cache with the format and quality to compress it with.
 */
public class BitmapBundle {

    public final Bitmap bitmap;
    public final Bitmap.CompressFormat format;
    public final int quality;

    public BitmapBundle(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        this.bitmap = bitmap;
        this.format = format;
        this.quality = quality;
    }
}
