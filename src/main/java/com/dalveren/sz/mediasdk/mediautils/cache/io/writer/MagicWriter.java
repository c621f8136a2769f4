/*
 * Stores a magic resource stream in the disk cache for the action's resource type and reports
 * success through the callback. The put uses action.async, and that flag then picks the path. When
 * false, the method writes the record text file and finishes. When true, it unzips the stored file
 * and, on success, also commits the uuid's md5 key in the record cache before writing the record
 * file. A failed put or unzip returns false with no record written by this method.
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

public class MagicWriter extends BaseWriter {

    public static final String TAG = MagicWriter.class.getSimpleName();

    public MagicWriter() {
        super(102);
    }

    @Override
    public boolean handleWrite(MediaWriteAction action) {
        DiskLruCacheHelper cacheHelper = DiskLruCacheFactory.getInstance().getCacheHelper(action.resType);
        final boolean isPutSuccess = cacheHelper.put(action.uuid, action.fileName, action.inputStream, action.async, action.md5, action.callback);

        if (isPutSuccess) {
            //判断是否需要解压
            if (!action.async) {
                // No record-cache commit is made on this path, unlike the unzip path below.
                CacheFileUtils.writeRecordTxt(action);
                WriteCallback callback = action.callback;
                if (callback != null) {
                    callback.onSuccess();
                }

                MediaUtils.logDebug(TAG, " SSZMediaMagicWriter handleWrite: 不需要解压 写入完成 uuid: " + action.uuid);
                return true;
            }

            final boolean unzipResult = cacheHelper.unzip(action.uuid, action.fileName, action.callback);
            if (unzipResult) {
                // The commit comes before writeRecordTxt and onSuccess, so a caller told of
                // success finds the record already committed.
                DiskLruRecordCache.getInstance().handleCommit(action.resType, CacheIoUtils.toMd5Key(action.uuid));
                CacheFileUtils.writeRecordTxt(action);
                WriteCallback callback = action.callback;
                if (callback != null) {
                    callback.onSuccess();
                }

                MediaUtils.logDebug(TAG, " SSZMediaMagicWriter handleWrite: 需要解压 写入完成 uuid: " + action.uuid);
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }

    }
}
