package com.dalveren.sz.mediasdk.mediautils.cache.io.disklru;

import java.io.File;
import java.nio.charset.Charset;

/**
 * Helpers of the disk LRU caches: the journals' charset and the size and deletion of a value,
 * which may be a single file or a directory of files.
 */
public final class DiskLruUtil {

    public static final Charset CHARSET = Charset.forName("UTF-8");

    private DiskLruUtil() {
    }

    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
