/*
 * Image load listener that acts only on success by setting the loaded drawable on the held
 * ImageBase. Cancel, failure, progress and start are all ignored.
 */
package com.dalveren.app.ui.home.native_home.engine;

import android.graphics.drawable.Drawable;

import com.dalveren.leego.util.ImageLoaderListener;
import com.dalveren.leego.vaf.virtualview.view.image.ImageBase;

public final class ImageBaseListener implements ImageLoaderListener {
    public final ImageBase imageBase;

    public ImageBaseListener(ImageBase imageBase2) {
        this.imageBase = imageBase2;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onProgressUpdate(float f) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Drawable drawable) {
        ImageBase imageBase2 = this.imageBase;
        // A null ImageBase is allowed, and then the drawable is simply dropped.
        if (imageBase2 != null) {
            imageBase2.setImageDrawable(drawable, true);
        }
    }
}
