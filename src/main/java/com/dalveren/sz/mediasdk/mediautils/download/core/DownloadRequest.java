/*
 * Immutable download parameters built through Builder; DownloadClient.createCall makes a new one
 * for every resumed offset.
 */
package com.dalveren.sz.mediasdk.mediautils.download.core;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class DownloadRequest {

    public final String url;
    public final String directory;
    public final String fileName;
    /**
     * 0 makes the worker delete any existing file before downloading, while a nonzero value keeps
     * it for resuming.
     */
    public final long offset;
    public final long totalSize;
    public final int cacheMode;
    public final String cacheKey;
    public final String cacheTag;
    public final boolean useCache;

    public DownloadRequest(Builder builder) {
        this.url = builder.url;
        this.directory = builder.directory;
        this.fileName = builder.fileName;
        this.offset = builder.offset;
        // Becomes the task's initial totalBytes until a response gives the real length.
        this.totalSize = builder.totalSize;
        this.cacheMode = builder.cacheMode;
        this.cacheKey = builder.cacheKey;
        this.cacheTag = builder.cacheTag;
        this.useCache = builder.useCache;
    }

    public static class Builder {
        public String url;
        public String directory;
        public String fileName;
        public long offset;//resume offset
        public long totalSize;
        public int cacheMode;
        public String cacheKey;
        public String cacheTag;
        public boolean useCache;

        public DownloadRequest build() {
            // Empty url, directory or fileName is only logged, and the request is still built.
            if (TextUtils.isEmpty(this.url) || TextUtils.isEmpty(this.directory) || TextUtils.isEmpty(this.fileName)) {
                MediaUtils.logWarning("DownloadRequest", "param is not valid");
            }
            return new DownloadRequest(this);
        }
    }
}
