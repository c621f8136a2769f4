package com.dalveren.core.imageloader;

/**
 * Installed as ImageLoaderManager.hook; receives the errors of image loads.
 */
public interface ImageLoadMarker {
    void reportError(Throwable th);
}
