package com.dalveren.sz.sargeras.utils;

/**
 * Told when a native library of the editor was loaded or failed to load.
 */
public interface NativeLibraryListener {
    default void onLoaded(String name) {
    }

    default void onLoadFailed(String name, Throwable error) {
    }
}
