/*
 * Wires up the media cache at construction time. It points the shared cache-directory singleton at
 * the application context, and gives the shared disk cache factory a fresh helper map, the config
 * and the app version. It then initializes the shared record cache and links nine writers and two
 * checkers into chains. Since these objects are singletons, building a second instance resets the
 * factory state for every user of it.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dalveren.sz.mediasdk.mediautils.cache.CacheIoUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaCacheDirs;
import com.dalveren.sz.mediasdk.mediautils.cache.io.checker.EffectChecker;
import com.dalveren.sz.mediasdk.mediautils.cache.io.checker.MagicChecker;
import com.dalveren.sz.mediasdk.mediautils.cache.io.checker.ResourceChecker;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.BaseWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.BgmWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.BitmapWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.EffectWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.FileWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.MagicWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.ModelWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.ObjectWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.StickerWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.TemplateWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.record.DiskLruRecordCache;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 初始化缓存目录、磁盘缓存工厂、记录缓存，并串联写入器链和检查器链
 */
public class CacheManager2 {
    public Context context;
    public DiskLruCacheFactory diskCache;
    public DiskLruRecordCache recordManager;
    public final MediaCacheDirs cacheActions;
    public BaseWriter writerChain;
    public ResourceChecker checker;

    /**
     * Must run before DiskLruCacheFactory.getCacheHelper is called, since that method reads the
     * helperMap, config and appVersion assigned here.
     */
    public CacheManager2(Context appContext, SSZMediaCacheConfig config) {
        context = appContext;
        cacheActions = MediaCacheDirs.SingletonHolder.instance;
        cacheActions.context = appContext.getApplicationContext();
        diskCache = DiskLruCacheFactory.getInstance();
        // A new map drops every helper cached by an earlier instance, so each resource type gets a
        // fresh helper on its next request.
        diskCache.helperMap = new ConcurrentHashMap<>();
        appContext.getApplicationContext();
        diskCache.config = config;
        // 读取应用版本号，失败时为 1
        long appVersion;
        synchronized (CacheIoUtils.class) {
            appVersion = 1L;
            try {
                PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 16384);
                if (packageInfo != null) {
                    // From API 28 the long version code is read, which also carries the major
                    // version bits; older platforms only expose the int versionCode.
                    if (Build.VERSION.SDK_INT >= 28) {
                        appVersion = packageInfo.getLongVersionCode();
                    } else {
                        appVersion = packageInfo.versionCode;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                MediaUtils.logInfo(CacheIoUtils.TAG, " getAppVersion: failed " + e.getMessage());
                e.printStackTrace();
            }
        }
        // The factory passes this value into every DiskLruCacheHelper it builds, so helpers
        // created after an app update receive the new version.
        diskCache.appVersion = appVersion;
        MediaUtils.logDebug("DiskLruCacheFactory", "init appVersion = " + diskCache.appVersion);
        recordManager = DiskLruRecordCache.getInstance();
        // A failed record-cache initialization is only printed; construction goes on and the
        // record manager reference is kept.
        try {
            recordManager.initialize(context, config);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Writers are linked head first through nextWriter: template, magic, sticker, bgm, file,
        // object, model, effect, then bitmap, which gets no successor here.
        writerChain = new TemplateWriter();
        BaseWriter magicWriter = new MagicWriter();
        BaseWriter stickerWriter = new StickerWriter();
        BaseWriter bgmWriter = new BgmWriter();
        BaseWriter fileWriter = new FileWriter();
        BaseWriter objectWriter = new ObjectWriter();
        BaseWriter modelWriter = new ModelWriter();
        BaseWriter effectWriter = new EffectWriter();
        BitmapWriter bitmapWriter = new BitmapWriter();

        writerChain.nextWriter = magicWriter;
        magicWriter.nextWriter = stickerWriter;
        stickerWriter.nextWriter = bgmWriter;
        bgmWriter.nextWriter = fileWriter;
        fileWriter.nextWriter = objectWriter;
        objectWriter.nextWriter = modelWriter;
        modelWriter.nextWriter = effectWriter;
        effectWriter.nextWriter = bitmapWriter;
        // Checkers form a two-link chain through nextChecker, magic first and effect second.
        checker = new MagicChecker();
        checker.nextChecker = new EffectChecker();


    }

    /**
     * Resolves the type's directory through MediaCacheDirs, then lets CacheIoUtils build the file
     * name from that directory, the url and a fixed 0; the empty initial value is always
     * overwritten.
     */
    public String getResourcePath(int resourceType, String url) {
        String resourcePath = "";
        String typeDir = cacheActions.resolveTypeDir(resourceType);
        resourcePath = CacheIoUtils.buildCacheFileName(typeDir, url, 0);
        MediaUtils.logInfo("SSZMediaCachePubResourc", "resourcePath: resType = " + resourceType + " uuid = " + url + " path = " + resourcePath);
        return resourcePath;
    }


}
