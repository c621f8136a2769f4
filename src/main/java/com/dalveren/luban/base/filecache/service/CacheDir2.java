package com.dalveren.luban.base.filecache.service;

import java.io.File;

/**
 * A cache directory that FileCacheService hands out: its folder, and its path ending with a
 * separator.
 */
public interface CacheDir2 {

    File toFile();

    String getPath();

    default File getDir() {
        return toFile();
    }
}
