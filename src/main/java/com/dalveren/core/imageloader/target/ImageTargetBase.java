package com.dalveren.core.imageloader.target;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * A target that only has to handle the loaded resource; the other stages do nothing.
 */
public abstract class ImageTargetBase<T> implements ImageTarget2<T> {
    private final Map<String, Object> tags = new HashMap<>();

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public ImageTarget2<T> getOldTarget() {
        return null;
    }

    @Override
    public void setTag(String key, Object value) {
        tags.put(key, value);
    }

    @Override
    public Object getTag(String key) {
        return tags.get(key);
    }
}
