package com.dalveren.core.imageloader;

/**
 * NONE disables disk caching; DEFAULT defers to configuration instead of naming a strategy.
 */
public enum DiskCacheStrategy {
    /**
     * Disk cache is disabled.
     */
    NONE,
    /**
     * Caches both the source data and the transformed images to disk.
     */
    ALL,
    /**
     * Caches the original source data to disk.
     */
    DATA,
    /**
     * Caches images that have been resized and transformed, including thumbnails.
     */
    RESOURCE,
    /**
     * use default config
     */
    AUTOMATIC
}
