package com.dalveren.app.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalveren.core.imageloader.transformation.Transformation;

/**
 * Blurs a loaded image (e.g. a chat image hidden behind the QR-code mask): the bitmap is shrunk
 * by SAMPLING with filtering and scaled back up to the requested size, which smears its detail.
 */
public class BlurTransformation extends Transformation {
    private static final int SAMPLING = 8;

    public BlurTransformation(Context context) {
    }

    @Override
    public Object transform(Object resource, int width, int height) {
        Bitmap source = (Bitmap) resource;
        int outWidth = width > 0 ? width : source.getWidth();
        int outHeight = height > 0 ? height : source.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(source,
                Math.max(1, source.getWidth() / SAMPLING), Math.max(1, source.getHeight() / SAMPLING), true);
        return Bitmap.createScaledBitmap(small, outWidth, outHeight, true);
    }

    @Override
    public String id() {
        return BlurTransformation.class.getName() + "." + SAMPLING;
    }
}
