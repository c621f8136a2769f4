package com.dalveren.filemanager;

import java.io.File;

/**
 * File helpers of the log uploader.
 */
public class FileUtils {
    /** Deletes the directory and everything in it; false when nothing was deleted. */
    public static boolean deleteDir(String path) {
        return path != null && delete(new File(path));
    }

    static boolean delete(File file) {
        if (!file.exists()) return false;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) delete(child);
        }
        return file.delete();
    }
}
