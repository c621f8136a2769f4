package com.dalveren.app.manager.file;

import com.renvemex.file.common.FileCallback;

/**
 * Hands a downloaded file to every callback that waits for its path.
 */
public class DownloadCompleteRunnable implements Runnable {
    public final FileManager.DownloadTaskInfo taskInfo;
    public final byte[] data;

    public DownloadCompleteRunnable(FileManager.DownloadTaskInfo taskInfo, byte[] data) {
        this.taskInfo = taskInfo;
        this.data = data;
    }

    @Override
    public void run() {
        for (FileCallback callback : taskInfo.fileManager.finish(taskInfo.filePath)) {
            callback.onFinish(data, data.length);
        }
    }
}
