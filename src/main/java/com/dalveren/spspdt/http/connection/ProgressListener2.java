/*
 * Receives transfer progress as a progress value plus downloaded and total byte counts.
 */
package com.dalveren.spspdt.http.connection;

public interface ProgressListener2 {
    void onProgress(int progress, long downloadedBytes, long totalBytes);
}
