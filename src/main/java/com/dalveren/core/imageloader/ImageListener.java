package com.dalveren.core.imageloader;

/**
 * Told when a request's image is ready or the load failed.
 */
public interface ImageListener<T> {
    void onResourceReady(T resource);

    void onLoadFailed(Exception exception);
}
