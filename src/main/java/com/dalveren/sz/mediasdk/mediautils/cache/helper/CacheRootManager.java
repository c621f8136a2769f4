/*
 * Chooses and remembers the single root directory of the cache. A base folder under the app's
 * private files directory holds a root_record text file naming the chosen storage, external or
 * files. createRootDirectory reads that record and uses the app-specific external files directory
 * when the record allows it and external storage is mounted. Otherwise it uses a folder under the
 * base folder, then creates the directory and writes the choice back. getRootDirectory builds the
 * root lazily through a singleton bound to DynamicSoManager.appContext.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.helper;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.DynamicSoManager;
import com.dalveren.sz.mediasdk.mediautils.cache.CacheIoUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.File;

/**
 * 管理整个自定义缓存系统的根目录。确保缓存目录结构的唯一性和可控性
 * 提供一个唯一根目录
 */
public class CacheRootManager {
    public static final String logTag = "c";

    public final Context context;
    public File rootDir;

    /**
     * Starts true so the first getRootDirectory call checks the mount state; createRootDirectory
     * then sets it to the storage actually chosen.
     */
    public boolean preferExternal;

    public File baseDir;
    /**
     * Any exception from the state query is logged and reported as not mounted.
     */
    public boolean isExternalStorageMounted() {
        boolean ret = false;
        try {
            ret = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
            MediaUtils.logError(logTag, " checkExternalEnable exception ret = false" + e.getMessage(), null);
        }
        MediaUtils.logInfo(logTag, " checkExternalEnable ret = " + ret);
        return ret;
    }

    /**
     * Returns external, files or undefine; a missing file, empty content or any other text all map
     * to undefine, which createRootDirectory treats the same as external.
     */
    public final String readUseDirType() {
        File useDirRecord = new File(baseDir.getAbsolutePath(), "root_record");
        if (!useDirRecord.exists()) {
            MediaUtils.logInfo(logTag, " checkUseDirType: 记录缓存根目录文件不存在!");
            return "undefine";
        }
        String useType = CacheIoUtils.readTxt(useDirRecord.getAbsolutePath());
        if (TextUtils.isEmpty(useType)) {
            MediaUtils.logInfo(logTag, " checkUseDirType: 记录缓存根目录文件内容为空!");
            return "undefine";
        }
        if (useType.equals("external")) {
            MediaUtils.logInfo(logTag, " checkUseDirType: 记录缓存根目录为外部存储");
            return "external";
        }
        if (useType.equals("files")) {
            MediaUtils.logInfo(logTag, " checkUseDirType: 记录缓存根目录为私有目录");
            return "files";
        }
        MediaUtils.logInfo(logTag, " checkUseDirType: 未知记录缓存根目录");
        return "undefine";

    }

    /**
     * Only the base folder is created here; the root itself is chosen on the first
     * getRootDirectory call.
     */
    public CacheRootManager(Context con) {
        rootDir = null;
        baseDir = null;
        preferExternal = true;

        context = con;

        File filesDir = context.getFilesDir();
        baseDir = new File(filesDir, "ShopeeMedia");
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
    }

    public static volatile CacheRootManager instance;

    /**
     * Double-checked locking on the volatile field builds the instance once;
     * DynamicSoManager.appContext must already be set, since the constructor calls getFilesDir on
     * it.
     */
    public static CacheRootManager getInstance() {
        if (instance == null) {
            synchronized (CacheRootManager.class) {
                if (instance == null) {
                    instance = new CacheRootManager(DynamicSoManager.appContext);
                }
            }
        }
        return instance;
    }

    public File getRootDirectory() {
        // 检查外部媒体状态是否可用
        if (preferExternal && !isExternalStorageMounted()) {
            createRootDirectory();
        }

        // 如果缓存根目录为空,则创建一个
        if (rootDir == null) {
            createRootDirectory();
        }

        return rootDir;
    }

    /**
     * 创建一个根目录
     */
    public synchronized void createRootDirectory() {
        boolean externalStorageAvailable = isExternalStorageMounted();
        String rootType = readUseDirType();
        MediaUtils.logInfo(logTag, "mkRootDirectory: rootType = " + rootType);
        if (rootType.equals("undefine") ||
                rootType.equals("external")) {
            if (externalStorageAvailable) {
                MediaUtils.logInfo(logTag, " mkRootDirectory: 外部存储可用");
                rootDir = context.getExternalFilesDir("ShopeeMedia");
                preferExternal = true;
            } else {
                MediaUtils.logInfo(logTag, " mkRootDirectory: 外部存储不可用");
                preferExternal = false;
                rootDir = new File(baseDir, "ShopeeMedia");
            }
        } else {
            MediaUtils.logInfo(logTag, " mkRootDirectory: 使用内部存储目录");
            preferExternal = false;
            rootDir = new File(baseDir, "ShopeeMedia");
        }

        // getExternalFilesDir returns null when shared storage is unavailable, so this falls back
        // to the internal folder.
        if (rootDir == null) {
            preferExternal = false;
            rootDir = new File(baseDir, "ShopeeMedia");
        }

        if (!rootDir.exists()) {
            rootDir.mkdirs(); // 创建目录
            MediaUtils.logInfo(logTag, "mkRootDirectory: path = " + rootDir.getAbsolutePath());
        }
        // The record is rewritten on every call, so once internal storage is chosen the next read
        // returns files and external storage is not tried again.
        saveUseDirType(preferExternal);
    }

    public final void saveUseDirType(boolean bUseExternal) {
        MediaUtils.logInfo(logTag, "saveUseDirType: bUseExternal = " + bUseExternal);
        String root = bUseExternal ? "external" : "files";
        File useDirRecord = new File(baseDir.getAbsolutePath(), "root_record");
        CacheIoUtils.writeTxt(useDirRecord.getAbsolutePath(), root);
    }
}
