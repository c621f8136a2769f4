/*
 * Base BitmapCallback that holds an ImageView and leaves each callback method empty, so subclasses
 * override only the events they need.
 */
package com.dalveren.sz.mediasdk.mediautils.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class ImageViewTarget implements BitmapCallback {
    public final ImageView imageView;

    public ImageViewTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // Intentional no-op.
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // Intentional no-op.
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // Intentional no-op.
    }
}
