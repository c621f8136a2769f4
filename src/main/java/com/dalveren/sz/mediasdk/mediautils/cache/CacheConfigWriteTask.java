/*
 * Callable that serialises a cache config with Java serialisation and writes it to "cache_config"
 * under the cache root's base directory. It creates the parent directories and the file first.
 * SSZMediaCacheManager submits it in the background when no stored config could be read.
 */
package com.dalveren.sz.mediasdk.mediautils.cache;

import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.helper.CacheRootManager;
import com.dalveren.sz.mediasdk.mediautils.cache.io.CacheFileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

public class CacheConfigWriteTask implements Callable {

    public final SSZMediaCacheConfig config;

    public CacheConfigWriteTask(SSZMediaCacheManager mediaCacheManager, SSZMediaCacheConfig config) {
        this.config = config;
    }

    @Override
    public Object call() throws Exception {
        File rootFile = new File(CacheRootManager.getInstance().baseDir.getAbsolutePath(),
                "cache_config");
        // The parent must exist first, or createNewFile throws; a failed creation is only logged,
        // and the write is still attempted.
        if (!rootFile.getParentFile().exists()) {
            rootFile.getParentFile().mkdirs();
        }

        if (!rootFile.exists()) {
            try {
                rootFile.createNewFile();
            } catch (IOException throwables) {
                MediaUtils.logError(SSZMediaCacheManager.TAG, " create config file failed", null);
                throwables.printStackTrace();
            }
        }

        // These bytes are what SSZMediaCacheManager reads back with readBytes and toObject, so the
        // directory and file name must match that reader.
        CacheFileUtils.writeBytes(CacheIoUtils.toByteArray(config),
                CacheRootManager.getInstance().baseDir.getAbsolutePath(),
                "cache_config");
        // Returns true whenever no exception escapes.
        return true;
    }
}
