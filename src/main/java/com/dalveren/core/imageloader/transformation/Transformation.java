package com.dalveren.core.imageloader.transformation;

/**
 * Changes a loaded image before it is shown. The id keys the transformed image in the caches;
 * subclasses give it under one of the names below, each of which the id reaches.
 */
public abstract class Transformation {
    public abstract Object transform(Object resource, int width, int height);

    public String id() {
        return getId();
    }

    public String getId() {
        return key();
    }

    public String key() {
        return getKey();
    }

    public String getKey() {
        return cacheKey();
    }

    public String cacheKey() {
        return getCacheKey();
    }

    public String getCacheKey() {
        return getClass().getName();
    }
}
