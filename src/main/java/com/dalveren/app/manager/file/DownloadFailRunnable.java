package com.dalveren.app.manager.file;

import com.renvemex.file.common.FileCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the callbacks of a failed download its error code; the download of that path is over.
 */
public class DownloadFailRunnable implements Runnable {
    public final FileManager.DownloadTaskInfo taskInfo;
    public final List<FileCallback> callbacks;
    public final int errorCode;

    public DownloadFailRunnable(FileManager.DownloadTaskInfo taskInfo, List<FileCallback> callbacks, int errorCode) {
        this.taskInfo = taskInfo;
        this.callbacks = new ArrayList<>(callbacks);
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        for (FileCallback callback : taskInfo.fileManager.finish(taskInfo.filePath)) {
            callback.onError(errorCode);
        }
    }
}
