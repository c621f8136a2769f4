package com.dalveren.sz.picuploadsdk.slice;

import com.dalveren.sz.picuploadsdk.ussupload.UploadListener;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The bytes sent so far across all slices of one file, reported to its listener.
 */
public class ProgressTracker {
    public final AtomicLong uploadedSize = new AtomicLong();
    public final long totalSize;
    public final UploadListener listener;

    public ProgressTracker(long totalSize, UploadListener listener) {
        this.totalSize = totalSize;
        this.listener = listener;
    }
}
