/*
 * Puts a loaded bitmap into an ImageView and reports load events to a BitmapCallback. The view
 * handed to ViewTarget and the imageView that receives the bitmap are passed in separately.
 */
package com.dalveren.sz.mediasdk.mediautils.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalveren.core.imageloader.target.ViewTarget;

public class ImageViewBitmapTarget extends ViewTarget {
    public final ImageView imageView;
    public final BitmapCallback callback;

    public ImageViewBitmapTarget(
            SSZMediaRequestBuilder requestBuilder,
            ImageView view,
            ImageView imageView, BitmapCallback callback) {
        super(view);

        this.imageView = imageView;
        this.callback = callback;
    }

    public void setResource(Object resource) {
        Bitmap bitmap = (Bitmap) resource;
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        callback.onLoadFailed(errorDrawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        callback.onLoadStarted(placeholder);
    }

    @Override
    public void onResourceReady(Object resource) {
        // The bitmap is set on imageView before the callback runs, so the callback sees it already
        // displayed. Unlike CallbackTarget, nothing here checks callback for null.
        setResource(resource);
        Bitmap bitmap = (Bitmap) resource;
        callback.onBitmapReady(bitmap);
    }
}
