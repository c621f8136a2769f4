/*
 * Hands out one DiskLruCacheHelper per resource type from a lazily created singleton.
 * getCacheHelper checks for the type's journal file in the directory given by MediaCacheDirs. When
 * that file is missing or no helper is cached, it builds one with buildCacheHelper and stores it
 * in helperMap. CacheManager2 assigns config, helperMap and appVersion from outside, and they must
 * be set before the first lookup.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io;

import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaCacheDirs;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按资源类型构建并缓存 DiskLruCacheHelper
 */
public class DiskLruCacheFactory {
    private static final String logTag = "DiskLruCacheFactory";
    public static volatile DiskLruCacheFactory instance;

    public SSZMediaCacheConfig config;
    public ConcurrentHashMap<Integer, DiskLruCacheHelper> helperMap;
    public long appVersion;

    public static DiskLruCacheFactory getInstance() {
        if (instance == null) {
            synchronized (DiskLruCacheFactory.class) {
                if (instance == null) {
                    instance = new DiskLruCacheFactory();
                }
            }
        }
        return instance;
    }

    public final DiskLruCacheHelper buildCacheHelper(int resType) {
        MediaUtils.logDebug(logTag, "build cache helper: resType: " +  resType);
        DiskLruCacheHelper diskLruCacheHelper = null;
        // Without a config the cleanup factor falls back to 0.5 and the size threshold to 80.
        float cleanUpFactor = null == config ? 0.5f : config.getCleanupFactor();
        switch (resType) {
            case 101:
            case 102:
            case 104:
            case 105:
            case 106: {
                String cachePath = MediaCacheDirs.SingletonHolder.instance.resolveTypeDir(resType);
                float cacheCleanupThreshold = config != null ? config.getCacheCleanupThreshold() : 80;
                // The threshold is read as megabytes: the default 80 gives 1048576 * 80 =
                // 83,886,080 bytes, and 1.5 gives 1,572,864.
                long maxSize = (long)(1024 * 1024 * cacheCleanupThreshold);
                diskLruCacheHelper = new DiskLruCacheHelper(
                        cachePath, 1, maxSize, cleanUpFactor, appVersion);
                break;
            }
            // Types 103 and 107 get the same directory lookup and size limit as the group above.
            case 103:
            case 107: {
                String cachePath = MediaCacheDirs.SingletonHolder.instance.resolveTypeDir(resType);
                float cacheCleanupThreshold = config != null ? config.getCacheCleanupThreshold() : 80;
                long maxSize = (long)(1024 * 1024 * cacheCleanupThreshold);
                diskLruCacheHelper = new DiskLruCacheHelper(
                        cachePath, 1, maxSize, cleanUpFactor, appVersion);
                break;
            }
            // Any other type yields null, which getCacheHelper returns to its caller without
            // caching anything.
            default:
                break;

        }
        return diskLruCacheHelper;
    }

    public DiskLruCacheHelper getCacheHelper(int resType) {
        // All lookups and builds share the factory's lock, so helper creation for different types
        // is serialized as well.
        synchronized (this) {
            String cacheDir = MediaCacheDirs.SingletonHolder.instance.resolveTypeDir(resType);
            String journalPath = cacheDir + "journal";
            boolean reBuildCache = false;
            File journalFile = new File(journalPath);
            // 1. journalFile不存在，需要重新构建cache文件以及helper并构建
            // 2. journalFile存在
            //  2.1 如果存在helperMap中对象，则不用构建helper了
            //  2.2 如果存在helperMap中对象，但为null，需要重新构建helper
            //  2.3 如果存在helperMap没有对象，需要重新构建helper
            if (!journalFile.exists()) {
                reBuildCache = true;
            }
            MediaUtils.logDebug(logTag, "generate: resType: " + resType + " cacheDir: " + cacheDir + " journalPath: " +
                    journalPath + " reBuildCache: " + reBuildCache);
            // A missing journal forces a rebuild even when a helper is cached; e.g. after a type's
            // directory is deleted, the next call replaces its map entry with a fresh helper.
            if (reBuildCache || !helperMap.containsKey(resType) || null == helperMap.get(resType)) {
                MediaUtils.logDebug(logTag, "generate: put in helperMap for resType: " + resType);
                DiskLruCacheHelper helper = buildCacheHelper(resType);
                if (null == helper) {
                    return null;
                }
                helperMap.put(resType, helper);
            }
            return helperMap.get(resType);
        }

    }
}
