package com.dalveren.core.filestorage.data;

/**
 * Reordering these constants changes their ordinal values.
 */
public enum StorageType {
    INTERNAL,          // App's internal private storage
    EXTERNAL_SCOPED,   // External app-specific storage
    EXTERNAL_LEGACY    // Legacy external storage
}
