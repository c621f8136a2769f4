/*
 * Describes one download (name, size, request id, token) and turns a failure into either one retry
 * or a report. handleError reads the listener as a FileManager.DownloadTaskInfo. For codes 16 and
 * 34, it asks the FileManager to download the path again, but only when retriedDownloads does not
 * already hold that path. Every other case posts a DownloadFailRunnable with the path's registered
 * callbacks to the AppThreads handler.
 */
package com.renvemex.network.file.client;

import com.renvemex.file.common.FileCallback;
import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.thread.AppThreads;
import com.dalveren.app.manager.file.DownloadFailRunnable;
import com.dalveren.app.manager.file.FileManager;

import java.util.List;

public class DownloadListener implements FileTask {
    public boolean completed = false;
    public String requestId;
    public String token;
    public DownloadHandler listener;
    public String name;
    public int size;

    public DownloadListener(String name, int size, String requestId, String token, DownloadHandler listener) {
        this.requestId = requestId;
        this.token = token;
        this.listener = listener;
        this.name = name;
        this.size = size;
    }

    public void handleError(int errorCode) {
        // The listener must be a DownloadTaskInfo, or this cast throws.
        FileManager.DownloadTaskInfo taskInfo = (FileManager.DownloadTaskInfo) listener;

        Logger2.logf("download-fail for %s %d", taskInfo.filePath, errorCode);

        if (errorCode == 16 || errorCode == 34) {
            FileManager jobManager = taskInfo.fileManager;
            String filePath = taskInfo.filePath;
            boolean isRetried;
            // retriedDownloads is read while holding the FileManager's lock.
            synchronized (jobManager) {
                isRetried = jobManager.retriedDownloads.containsKey(filePath);
            }
            // Only the first such failure of a path retries; once retriedDownloads holds it, the
            // error falls through to the report below.
            if (!isRetried) {
                taskInfo.fileManager.addRetry(taskInfo.filePath, taskInfo.downloadUrl);
                Logger2.logf("download-fail engage an retry %s %d", taskInfo.filePath, errorCode);
                taskInfo.fileManager.download(taskInfo.filePath);
                return;
            }
        }

        synchronized (taskInfo.fileManager.callbacks) {
            List<FileCallback> cbInfo = taskInfo.fileManager.callbacks.get(taskInfo.filePath);
            // With no callbacks registered for the path, the failure is only logged.
            if (cbInfo != null) {
                AppThreads.getInstance().handler.post(new DownloadFailRunnable(taskInfo, cbInfo, errorCode));
            }
        }
    }

    @Override
    public boolean equals(Object object) {
        boolean ret = false;

        if (object instanceof DownloadListener) {
            DownloadListener other = (DownloadListener) object;
            // Equality uses name, size, listener and request id; token and completed are not
            // compared.
            ret = other.name.equals(this.name) && other.size == this.size
                    && this.listener.equals(other.listener)
                    && this.requestId.equals(other.requestId);
        }

        return ret;
    }

    @Override
    public int getType() {
        // ImageUploadTask returns 1 from the same method.
        return 2;
    }
}
