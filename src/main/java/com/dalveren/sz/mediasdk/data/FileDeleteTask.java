/*
 * Runnable that deletes the file at the path given to its constructor and logs success or failure
 * under the CameraDataManager tag.
 */
package com.dalveren.sz.mediasdk.data;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.File;

public final class FileDeleteTask implements Runnable {

    public final String filePath;

    @Override
    public final void run() {
        boolean deleted;
        String path = filePath;
        File file = new File(path);
        // A path with no file returns early, so neither message is logged.
        if (file.exists()) {
            deleted = file.delete();
        } else {
            return;
        }

        if (deleted) {
            MediaUtils.logInfo("CameraDataManager", "File delete Success.");
        } else {
            MediaUtils.logInfo("CameraDataManager", "File delete Failed.");
        }
    }

    public FileDeleteTask(String str) {
        this.filePath = str;
    }
}
