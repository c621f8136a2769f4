/*
 * Passes image load results on to an ImageLoader.Listener: success hands the drawable to
 * onImageLoadSuccess, and failure calls onImageLoadFailed.
 */
package com.dalveren.app.ui.home.native_home.engine;

import android.graphics.drawable.Drawable;

import com.dalveren.leego.util.ImageLoaderListener;
import com.dalveren.leego.vaf.virtualview.Helper.ImageLoader;

public final class ImageLoaderCallbackListener implements ImageLoaderListener {

    public final ImageLoader.Listener callback;

    public ImageLoaderCallbackListener(ImageLoader.Listener listener) {
        this.callback = listener;
    }

    /**
     * A cancel does not call onImageLoadFailed, so the listener hears nothing about a cancelled
     * load.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onFailure() {
        // With a null listener, both success and failure are ignored.
        ImageLoader.Listener listener = this.callback;
        if (listener != null) {
            listener.onImageLoadFailed();
        }
    }

    @Override
    public void onProgressUpdate(float f) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Drawable drawable) {
        ImageLoader.Listener listener = this.callback;
        if (listener != null) {
            listener.onImageLoadSuccess(drawable);
        }
    }
}
