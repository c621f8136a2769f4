/*
 * Couples one request with its OkHttp call, progress counters and cancelled flag. The client's
 * queues hold these tasks, and the worker updates their byte counts. cancel works under the
 * client's lock and handles both a waiting task and a running one.
 */
package com.dalveren.sz.mediasdk.mediautils.download.core;

import okhttp3.Call;

public class DownloadTask {
    public DownloadClient client;
    public DownloadRequest request;
    /**
     * Tells a user cancel apart from a pause or replacement, which also cancel the call but leave
     * this false.
     */
    public boolean cancelled;
    public Call call;
    public long downloadedBytes;
    public long totalBytes;
    public boolean useCache;

    public DownloadTask(DownloadClient client, DownloadRequest request) {
        this.client = client;
        this.request = request;
        this.totalBytes = request.totalSize;
        this.useCache = request.useCache;
    }

    /**
     * Cancel a task, it can be running or ready.
     * Cancelling the running Call makes the worker thread fail and finish the task.
     * Cancel keeps the listener, while DownloadClient.removeAll deletes it.
     */
    public void cancel(boolean delete) {
        // Only this object's flag is set, and the worker reports onCancel only when the running
        // task's own flag is set, so the key lookups are expected to find this same instance.
        cancelled = true;
        String key = getKey();
        synchronized (client) {
            DownloadTask ready = client.findReadyCall(key);
            if (ready != null) {
                client.readyCalls.remove(ready);
                // A waiting task has no worker to report it, so the cancel event is posted here.
                client.dispatch(5, ready, null);
                if (delete) {
                    client.deleteFile(ready);
                }
            }

            DownloadTask running = client.findRunningCall(key);
            if (running != null) {
                synchronized (client) {
                    DownloadTask runningAgain = client.findRunningCall(key);
                    if (runningAgain != null) {
                        client.cancelRunningCall(runningAgain);
                        client.promoteNext();
                    }
                }
                if (delete) {
                    client.deleteFile(running);
                }
            }
            // Also runs when the key was in neither list, so a free slot still gets filled.
            client.promoteNext();
        }
    }

    public String getKey() {
        // Tasks with equal url, directory and fileName share this key, so they share one listener
        // and count as duplicates in enqueue.
        return request.url + request.directory + request.fileName;
    }

}
