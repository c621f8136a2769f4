/*
 * Events for one download, posted on the AppThreads handler; totalBytes is -1 when the length is
 * unknown.
 */
package com.dalveren.sz.mediasdk.mediautils.download.core;

public interface DownloadListener {
    void onStart(String url);
    void onComplete(String url, long totalBytes);
    void onError(String url, long downloadedBytes, long totalBytes, Exception e);
    void onCancel(String url, long downloadedBytes, long totalBytes);
    void onResume(String url, long downloadedBytes, long totalBytes);
    void onProgress(String url, long downloadedBytes, long totalBytes);
}
