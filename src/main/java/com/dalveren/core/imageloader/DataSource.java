package com.dalveren.core.imageloader;

/**
 * Reordering constants changes ordinal values for any code that compares or stores them.
 */
public enum DataSource {
    LOCAL,
    REMOTE,
    DATA_DISK_CACHE,
    RESOURCE_DISK_CACHE,
    MEMORY_CACHE,
}
