/*
 * Writes an effect stream to the disk cache for the action's resource type, then branches on
 * action.async. When it is false, the put result alone decides success; when it is true, the
 * stored archive is also unzipped. Only the unzip branch commits the entry in the record cache,
 * keyed by the md5 of the uuid. Both success branches write the record text file before calling
 * onSuccess.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.CacheIoUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.WriteCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.io.CacheFileUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.mediautils.cache.record.DiskLruRecordCache;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class EffectWriter extends BaseWriter {

    public static final String TAG = EffectWriter.class.getSimpleName();

    public EffectWriter() {
        super(106);
    }

    @Override
    public boolean handleWrite(MediaWriteAction action) {
        DiskLruCacheHelper cacheHelper = DiskLruCacheFactory.getInstance().getCacheHelper(action.resType);
        // action.async is also passed to put, so the same flag steers both the put and whether an
        // unzip follows.
        final boolean isPutSuccess = cacheHelper.put(action.uuid, action.fileName, action.inputStream, action.async, action.md5, action.callback);
        if (isPutSuccess) {
            //判断不需要解压
            if (!action.async) {
                CacheFileUtils.writeRecordTxt(action);
                if (action.callback != null) {
                    MediaUtils.logDebug(TAG, " SSZMediaEffectWriter handleWrite: 不需要解压 写入完成 uuid: " + action.uuid);
                    action.callback.onSuccess();
                }
                return true;
            }
            // The callback is handed to unzip as well; a false result returns false here without
            // writeRecordTxt or onSuccess.
            final boolean unzipResult = cacheHelper.unzip(action.uuid, action.fileName, action.callback);
            if (unzipResult) {
                DiskLruRecordCache.getInstance().handleCommit(action.resType, CacheIoUtils.toMd5Key(action.uuid));
                CacheFileUtils.writeRecordTxt(action);

                WriteCallback callback = action.callback;
                if (callback != null) {
                    callback.onSuccess();
                }
                MediaUtils.logDebug(TAG, " SSZMediaEffectWriter handleWrite: 需要解压 写入完成 uuid: " + action.uuid);
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }
}
