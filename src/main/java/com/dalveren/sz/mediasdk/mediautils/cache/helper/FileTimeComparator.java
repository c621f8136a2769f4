package com.dalveren.sz.mediasdk.mediautils.cache.helper;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files newest first by their modification time, so that a cleaner keeps the first ones.
 */
public class FileTimeComparator implements Comparator<File> {

    @Override
    public int compare(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
