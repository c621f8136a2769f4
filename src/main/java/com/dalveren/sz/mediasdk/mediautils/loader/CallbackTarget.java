/*
 * Adapts image-loader target events to a BitmapCallback. A ready resource is cast to Bitmap and
 * passed on, and start and failure drawables are forwarded; a null callback drops every event.
 */
package com.dalveren.sz.mediasdk.mediautils.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.dalveren.core.imageloader.target.ImageTarget;

public class CallbackTarget extends ImageTarget {
    public final BitmapCallback callback;

    public CallbackTarget(
            SSZMediaRequestBuilder requestBuilder,
            BitmapCallback callback) {
        super();

        this.callback = callback;
    }

    @Override
    public void onResourceReady(Object resource) {
        // Throws ClassCastException if the loader delivers anything other than a Bitmap, even when
        // callback is null.
        Bitmap bitmap = (Bitmap) resource;
        if (callback != null)
            callback.onBitmapReady(bitmap);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        if (callback != null)
            callback.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (callback != null)
            callback.onLoadFailed(errorDrawable);
    }
}
