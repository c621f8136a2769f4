/*
 * Fronts the media cache for callers. It packs writes into MediaWriteAction objects for the writer
 * chain, resolves type directories and resource paths, deletes cached entries, builds business and
 * job directory trees, and records resource use in DiskLruRecordCache. The constructor builds a
 * BusinessCachePaths and a CacheManager2 from the same context and config. These public fields are
 * shared state: BusinessFileCleaner reads pathHelper, while most methods here go through
 * resourceHelper. Type directories come from the MediaCacheDirs singleton in some methods and from
 * resourceHelper.cacheActions in others.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.controller;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.DynamicSoManager;
import com.dalveren.sz.mediasdk.mediautils.cache.CacheIoUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ResourceVerifyCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.WriteCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.helper.BusinessCachePaths;
import com.dalveren.sz.mediasdk.mediautils.cache.helper.CacheManager2;
import com.dalveren.sz.mediasdk.mediautils.cache.io.CacheFileUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaCacheDirs;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.mediautils.cache.io.checker.ResourceChecker;
import com.dalveren.sz.mediasdk.mediautils.cache.record.DiskLruRecordCache;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;

public class MediaCacheController {

    public Context context;

    /**
     * Builds the business root, business and job paths; BusinessFileCleaner reads it from this
     * controller to find what to clean.
     */
    public BusinessCachePaths pathHelper;

    public CacheManager2 resourceHelper;

    public SSZMediaCacheConfig config;

    public MediaCacheController(Context context, SSZMediaCacheConfig config) {
        this.context = context;
        this.config = config;
        this.pathHelper = new BusinessCachePaths(context, config);
        this.resourceHelper = new CacheManager2(context, config);
    }

    /**
     * Every argument is copied into a new MediaWriteAction with no byte data, so the stream alone
     * supplies the content, and the action is handed to the writer chain; this method itself never
     * calls the callback.
     */
    public void addResource2(InputStream input, int resType, String uuid, String md5,
        String fileName, WriteCallback callback, boolean needUnZip) {
        MediaUtils.logInfo("SSZMediaCacheCommonCont",
            "addResource: resType: " + resType + " uuid: " + uuid + " md5: " + md5 + " fileName: "
                + fileName + " needUnZip: " + needUnZip);
        MediaUtils.logInfo("SSZMediaCachePubResourc",
            "addResource: fileName: " + fileName + " needUnZip: " + needUnZip);
        String rootPath = MediaCacheDirs.SingletonHolder.instance.resolveTypeDir(resType);
        MediaWriteAction action = new MediaWriteAction();
        action.resType = resType;
        action.rootDir = rootPath;
        action.uuid = uuid;
        action.data = null;
        action.fileName = fileName;
        action.cacheMaxSize = 0L;
        action.inputStream = input;
        action.callback = callback;
        action.md5 = md5;
        // The needUnZip flag travels in the action's async field.
        action.async = needUnZip;
        action.mediaBean = null;
        action.listener = null;
        resourceHelper.writerChain.write(action);
    }

    /**
     * Serializes obj to bytes and stores them as type 1002, naming the file by the md5 key of
     * fileName, with an empty md5 and async off; readResource with resType 1002 and the same
     * fileName derives the same directory and key, which is how the object is read back.
     */
    public void addSerializableResource(Serializable obj, String uuid, String fileName,
                                        WriteCallback callback) {
        MediaUtils.logInfo("SSZMediaCacheCommonCont", "addResource(obj): uuid: " +
                uuid + " fileName: " + fileName);
        byte[] data = CacheIoUtils.toByteArray(obj);
        String resourceKey = CacheIoUtils.toMd5Key(fileName);
        MediaUtils.logInfo("SSZMediaCachePubResourc", "addResource(data): fileName: " + resourceKey);
        String rootPath = MediaCacheDirs.SingletonHolder.instance.resolveTypeDir(1002);
        MediaWriteAction action = new MediaWriteAction();
        action.resType = 1002;
        action.rootDir = rootPath;
        action.uuid = uuid;
        action.data = data;
        action.fileName = resourceKey;
        action.cacheMaxSize = 0L;
        action.inputStream = null;
        action.callback = callback;
        action.md5 = "";
        action.async = false;
        action.mediaBean = null;
        action.listener = null;
        resourceHelper.writerChain.write(action);
    }

    /**
     * Returns the path computed by resourceHelper whether or not anything exists there;
     * resourcePath gives the same path but checks for it first.
     */
    public String generateResourcePath(int resType, String uuid) {
        MediaUtils.logInfo("SSZMediaCacheCommonCont", "generateResourcePath: resType: "
                + resType + " uuid: " + uuid);
        return resourceHelper.getResourcePath(resType, uuid);
    }

    public String generateResourceRootPath(int resType) {
        MediaUtils.logInfo("SSZMediaCacheCommonCont", "generateResourceRootPath: resType: "
                + resType);
        String path = resourceHelper.cacheActions.resolveTypeDir(resType);

        MediaUtils.logInfo("SSZMediaCachePubResourc", " resourceRootPath: 获取资源父目录:" + path);
        return path;

    }

    public String getResourceFilePath(int resType, String uuid, String fileName) {
        MediaUtils.logInfo("SSZMediaCacheCommonCont", "getResourcePath: resType: " + resType
                + " uuid: " + uuid + " fileName: " + fileName);
        // The file name is appended after the platform separator, so fileName "a.png" yields the
        // resource path for uuid followed by "/a.png".
        return generateResourcePath(resType, uuid) + File.separator + fileName;
    }

    /**
     * The lookup key is built only from resType and fileName, the same way addSerializableResource
     * names its file; uuid plays no part in it.
     */
    public Object readResource(int resType, String uuid, String fileName) {
        MediaCacheDirs dirs = MediaCacheDirs.SingletonHolder.instance;
        String resourceKey = CacheIoUtils.toMd5Key(fileName);
        return CacheFileUtils.getObject(dirs.resolveTypeDir(resType), resourceKey);
    }

    public boolean removeResource(int resType, String uuid) {
        MediaUtils.logInfo("SSZMediaCacheCommonCont", "removeResource: resType: "
                + resType + " uuid: " + uuid);
        // The file name is built with index 0, so only the entry at that index for this uuid is
        // targeted, and the boolean from deleteFile is returned as is.
        String fullPath =
                CacheIoUtils.buildCacheFileName(resourceHelper.cacheActions.resolveTypeDir(resType),
                        uuid,
                        0);
        File file = new File(fullPath);
        boolean result = CacheFileUtils.deleteFile(file);
        MediaUtils.logInfo("SSZMediaCachePubResourc", "removeResource: resType = "
                + resType + " uuid = " + uuid + " delete result = " + result);
        return result;
    }

    /**
     * Creates the directory for the business and job path and returns it; when jobID is non-empty
     * it also creates prd and tmp subdirectories and refreshes the job directory's modification
     * time.
     */
    public String resourceBusinessPath(String businessID, String jobID) {
        MediaUtils.logInfo("SSZMediaCacheCommonCont", "resourceBusinessPath: businessID: " +
                businessID + " jobID: " + jobID);
        String path = pathHelper.generatePath(businessID, jobID);
        CacheFileUtils.createDir(path);
        // An empty jobID creates only the main path: no subdirectories and no timestamp change.
        if (!TextUtils.isEmpty(jobID)) {
            String tmpPath = pathHelper.generatePath(businessID, jobID, "tmp");
            String prdPath = pathHelper.generatePath(businessID, jobID, "prd");
            CacheFileUtils.createDir(prdPath);
            CacheFileUtils.createDir(tmpPath);
            String parentPath = pathHelper.generatePath(businessID);
            // touch the job directory so the periodic cleanup treats it as recently used
            String tag = CacheFileUtils.TAG;
            MediaUtils.logWarning(tag,
                    "update file modify date: parentPath: " + parentPath + " fileName: " + jobID);
            // With the time set to now, the day count BusinessFileCleaner computes for this job
            // starts again from zero.
            File jobDir = new File(parentPath, jobID);
            // result stays false when the directory is missing or setLastModified fails; either
            // way it is only logged and the path is still returned.
            boolean result = false;
            if (!jobDir.exists()) {
                MediaUtils.logWarning(tag, "update file modify date: file not exist");
            } else {
                result = jobDir.setLastModified(System.currentTimeMillis());
            }
            MediaUtils.logInfo("SSZMediaCacheBusinessRe", "resourcePath: update result = " + result);
        }
        MediaUtils.logInfo("SSZMediaCacheBusinessRe", "resourcePath: businessId = " +
                businessID + " jobID = " + jobID + "path = " + path);
        return path;
    }

    public String resourceDirtyPath(int resType, String uuid) {
        MediaUtils.logInfo("SSZMediaCacheCommonCont", "resourceDirtyPath: resType: "
                + resType + " uuid: " + uuid);
        // Only builds a string and creates no file: the type directory, the md5 key of uuid and
        // the suffix ".0.tmp" are joined with no separator added, giving
        // "<typeDir><md5key>.0.tmp".
        String key =
                resourceHelper.cacheActions.resolveTypeDir(resType) + CacheIoUtils.toMd5Key(uuid)
                        + "." + 0 + ".tmp";
        MediaUtils.logInfo("SSZMediaCachePubResourc", "resourceDirtyPath: resType = " +
                resType + " uuid = " + uuid + " path = " + key);
        return key;
    }

    public String resourcePath(int resType, String uuid) {
        MediaUtils.logInfo("SSZMediaCacheCommonCont", "resourcePath: resType: " + resType
                + " uuid: " + uuid);
        String key = resourceHelper.getResourcePath(resType, uuid);
        // A missing file yields an empty string rather than null, so callers must test for
        // emptiness.
        if (!new File(key).exists()) {
            return "";
        }
        return key;
    }

    public void markResourceUsed(MediaWriteAction action) {
        MediaUtils.logInfo("SSZMediaCacheCommonCont", "useResourcePath: action != null? " + true);
        // The record is touched before the check, so use is recorded whatever the checker then
        // does.
        DiskLruRecordCache.getInstance().touch(CacheIoUtils.toMd5Key(action.uuid));
        ResourceChecker checker = resourceHelper.checker;
        // handled here when the type matches, otherwise passed on to the next checker
        if (action.resType == checker.resType) {
            checker.check(action);
        } else {
            checker.nextChecker.dispatch(action);
        }
    }

    public String useResourcePath(int resType, String uuid) {
        MediaUtils.logInfo("SSZMediaCacheCommonCont", "useResourcePath: resType: " + resType
                + " uuid: " + uuid);
        // The cache helper is chosen by resType from the DiskLruCacheFactory singleton, and the
        // record is touched unconditionally after the lookup.
        String path =
                DiskLruCacheFactory.getInstance().getCacheHelper(resType).getCachedPath(resType, uuid);
        MediaUtils.logInfo("SSZMediaCachePubResourc", "useResourcePath: parentPath = " + path);
        DiskLruRecordCache.getInstance().touch(CacheIoUtils.toMd5Key(uuid));
        return path;
    }

    /**
     * Compares the id stored with the cached resource against md5 and reports through callback,
     * calling exactly one of onSuccess or onFailed before returning.
     */
    public void verifyResourceMd5(int resType, String uuid, String md5,
                                  ResourceVerifyCallback callback) {
        MediaUtils.logInfo("SSZMediaCacheCommonCont", "useResourcePath: resType: " + resType
                + " uuid: " + uuid + " md5: " + md5);
        String resourceParentDir =
                DiskLruCacheFactory.getInstance().getCacheHelper(resType).getCachedPath(resType, uuid);
        MediaUtils.logInfo("SSZMediaCachePubResourc", "userResourcePath: resourceParentDir = " +
                resourceParentDir);
        String resourceMd5Id =
                DynamicSoManager.readRecordId(resourceParentDir);
        boolean result = false;
        // The match ignores case, so a stored "ABC1" passes for an expected "abc1"; an empty or
        // missing stored id always fails.
        if (!TextUtils.isEmpty(resourceMd5Id) && resourceMd5Id.equalsIgnoreCase(md5)) {
            result = true;
            callback.onSuccess(resourceParentDir);
        } else {
            callback.onFailed();
        }

        // Only a verified resource is touched in DiskLruRecordCache; a failed check leaves its
        // record unchanged.
        if (result) {
            DiskLruRecordCache.getInstance().touch(CacheIoUtils.toMd5Key(uuid));
        }
    }


}
