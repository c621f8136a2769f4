/*
 * Lazily creates one process-wide cache manager. Construction creates the cache root directory and
 * loads the serialised config from "cache_config", falling back to defaults. It then builds a
 * MediaCacheController from that config and starts a BusinessFileCleaner in the background. The
 * default config is written back only when no bytes could be read, not when deserialising them
 * failed. The context is read once from DynamicSoManager.appContext, so a context set later is not
 * picked up.
 */
package com.dalveren.sz.mediasdk.mediautils.cache;

import android.content.Context;

import bolts.Task;

import com.dalveren.sz.mediasdk.mediautils.DynamicSoManager;
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheBusinessConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCachePublicConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.controller.BusinessFileCleaner;
import com.dalveren.sz.mediasdk.mediautils.cache.controller.MediaCacheController;
import com.dalveren.sz.mediasdk.mediautils.cache.helper.CacheRootManager;
import com.dalveren.sz.mediasdk.mediautils.cache.io.CacheFileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.File;
import java.util.HashMap;

public class SSZMediaCacheManager {

  public Context context;

  /**
   * Volatile so the double-checked locking in getInstance publishes a fully constructed manager.
   */
  public volatile static SSZMediaCacheManager instance;

  public static SSZMediaCacheManager getInstance() {
    if (instance == null) {
      synchronized (SSZMediaCacheManager.class) {
        if (instance == null) {
          instance = new SSZMediaCacheManager();
        }
      }
    }
    return instance;
  }

  public SSZMediaCacheConfig config;
  public MediaCacheController controller;
  public final static String TAG = "b";

  public SSZMediaCacheManager() {
    context = DynamicSoManager.appContext;
    CacheRootManager.getInstance().createRootDirectory();
    String appDataRootPath = CacheRootManager.getInstance().getRootDirectory().getAbsolutePath();
    MediaUtils.logInfo(TAG, "SSZMediaCacheManager: appDataRootPath = " + appDataRootPath);
    File rootFile = CacheRootManager.getInstance().baseDir;
    MediaUtils.logInfo(TAG, "init: rootFile path = " + rootFile.getAbsolutePath());
    // If baseDir does not exist, nothing is read and the defaults path below is taken.
    byte[] configByte = rootFile.exists() ? CacheFileUtils.readBytes(rootFile.getAbsolutePath(),
            "cache_config") : null;
    if (configByte == null) {
      MediaUtils.logInfo(TAG, "init: config文件不存在使用默认config");
      config = buildDefaultConfig();
      // The write runs on a background thread, so construction continues at once with the
      // in-memory default.
      Task.callInBackground(new CacheConfigWriteTask(this, config));
    } else {
      config = (SSZMediaCacheConfig) CacheIoUtils.toObject(configByte);
      MediaUtils.logInfo(TAG, "init: config文件存在使用文件config");
    }
    // Covers toObject returning null for an unreadable or incompatible stored config; these
    // defaults are not written back here.
    if (config == null) {
      config = buildDefaultConfig();
      MediaUtils.logInfo(TAG, "init: 获取config为null，使用默认配置");
    }
    controller = new MediaCacheController(context, config);
    Task.callInBackground(new BusinessFileCleaner(controller));
  }

  /**
   * Defaults are a cleanup threshold of 80 and cleanup factor of 0.5 in the public config, and a
   * job clean cycle of 7 with an empty business map.
   */
  public final SSZMediaCacheConfig buildDefaultConfig() {
    SSZMediaCacheConfig config = new SSZMediaCacheConfig();
    SSZMediaCachePublicConfig publicConfig = new SSZMediaCachePublicConfig();
    publicConfig.setCacheCleanupThreshold(80f);
    publicConfig.setCleanupFactor(0.5f);

    SSZMediaCacheBusinessConfig businessConfig = new SSZMediaCacheBusinessConfig();
    businessConfig.setJobCleanCycle(7);
    businessConfig.setBusinessMap(new HashMap<>());

    config.setPublicConfig(publicConfig);
    config.setBusinessConfig(businessConfig);
    return config;
  }
}
