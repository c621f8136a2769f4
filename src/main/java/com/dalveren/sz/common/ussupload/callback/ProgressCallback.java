package com.dalveren.sz.common.ussupload.callback;

/**
 * Told of the bytes written for one request: progress is the bytes since the last call (negative
 * when a retry takes back what was counted), max the request's length.
 */
public interface ProgressCallback<T> {
    void onProgress(T data, long progress, long max);
}
