package com.dalveren.sz.common.ussupload.slice;

import com.dalveren.sz.common.ussupload.listener.UploadListener;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The bytes sent so far across all slices of one file, reported to its listener.
 */
public class ProgressTracker {
    public final AtomicLong uploaded = new AtomicLong();
    public final long total;
    public final UploadListener listener;

    public ProgressTracker(long total, UploadListener listener) {
        this.total = total;
        this.listener = listener;
    }
}
