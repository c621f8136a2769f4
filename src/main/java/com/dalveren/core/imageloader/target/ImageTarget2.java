package com.dalveren.core.imageloader.target;

import android.graphics.drawable.Drawable;

/**
 * Receives the stages of one image load: started (with the placeholder), failed (with the error
 * image) or ready (with the decoded resource).
 */
public interface ImageTarget2<T> {
    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void onResourceReady(T resource);

    /** The target this one replaced, if any. */
    ImageTarget2<T> getOldTarget();

    void setTag(String key, Object value);

    Object getTag(String key);
}
