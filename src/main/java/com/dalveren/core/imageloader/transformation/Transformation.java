package com.dalveren.core.imageloader.transformation;

/**
 * Changes a loaded image before it is shown. The id keys the transformed image in the caches;
 * it defaults to the class name.
 */
public abstract class Transformation {
    public abstract Object transform(Object resource, int width, int height);

    public String id() {
        return getClass().getName();
    }
}
