package com.dalveren.core.imageloader;

/**
 * Marker interface.
 */
public interface ImageLoadMarker {
}
