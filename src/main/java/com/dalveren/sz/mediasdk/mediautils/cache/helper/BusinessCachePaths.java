/*
 * Builds directory paths under the BusinessCache folder of the shared cache root, appending each
 * given segment followed by a separator.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.helper;

import android.content.Context;

import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.File;

/**
 * 动态缓存路径
 */
public class BusinessCachePaths {
    private static final String TAG = "SSZMediaCacheBusinessRe";

    public SSZMediaCacheConfig config;

    public BusinessCachePaths(Context context, SSZMediaCacheConfig config) {
        this.config = config;
    }

    /**
     * With no arguments the result is just the BusinessCache folder; e.g. generatePath("a", "b")
     * gives root/BusinessCache/a/b/ with a trailing separator, and only the string is built, not
     * the subdirectories.
     */
    public final String generatePath(String... subDirs) {
        StringBuilder path = new StringBuilder(CacheRootManager.getInstance().getRootDirectory() + File.separator + "BusinessCache" + File.separator);

        for (String subDir : subDirs) {
            path.append(subDir).append(File.separator);
        }
        MediaUtils.logInfo(TAG,  " generatePath: 拼接路径: " + path.toString());
        return path.toString();
    }
}
