package com.dalveren.leego.util;

import android.graphics.drawable.Drawable;

/** Receives the progress and result of an image load that targets no ImageView. */
public interface ImageLoaderListener {
    void onStart();

    void onProgressUpdate(float progress);

    void onSuccess(Drawable drawable);

    void onFailure();

    void onCancel();
}
