package com.dalveren.sz.mediasdk.mediautils.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Receives the events of one bitmap load: started (with the placeholder), the decoded bitmap, or
 * failed (with the error drawable).
 */
public interface BitmapCallback {
    void onLoadStarted(Drawable placeholder);

    void onBitmapReady(Bitmap bitmap);

    void onLoadFailed(Drawable errorDrawable);
}
