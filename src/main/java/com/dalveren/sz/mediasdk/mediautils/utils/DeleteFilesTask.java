package com.dalveren.sz.mediasdk.mediautils.utils;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Deletes the given files in the background; paths that do not exist are skipped. Answers the
 * number of files deleted.
 */
public class DeleteFilesTask implements Callable<Integer> {

    public final List<String> paths;

    public DeleteFilesTask(List<String> paths) {
        this.paths = paths;
    }

    @Override
    public Integer call() {
        int deleted = 0;
        if (paths == null) {
            return deleted;
        }
        for (String path : paths) {
            if (path == null) {
                continue;
            }
            File file = new File(path);
            if (file.exists() && file.delete()) {
                deleted++;
            }
        }
        MediaUtils.logInfo("DeleteFilesTask", "deleted " + deleted + " of " + paths.size() + " files");
        return deleted;
    }
}
