package com.dalveren.core.imageloader;

/**
 * Each callback receives the target whose lifecycle changed.
 */
public interface RequestLifecycleListener {
    void onStart(ImageTarget target);

    void onStop(ImageTarget target);

    void onDestroy(ImageTarget target);
}
