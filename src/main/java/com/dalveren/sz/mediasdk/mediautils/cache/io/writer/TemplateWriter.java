/*
 * Stores a template stream in the disk cache for its resource type, always passing true as put's
 * async argument, then branches on action.async. When action.async is false, it writes the record
 * text file and calls onSuccess without unzipping or committing a record-cache entry. When it is
 * true, it unzips the stored file and, on success, commits the uuid's md5 key in the record cache
 * before writing the record file and calling onSuccess.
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

public class TemplateWriter extends BaseWriter {

    public static final String TAG = TemplateWriter.class.getSimpleName();


    public TemplateWriter() {
        super(101);
    }

    @Override
    public boolean handleWrite(MediaWriteAction action) {
        DiskLruCacheHelper cacheHelper = DiskLruCacheFactory.getInstance().getCacheHelper(action.resType);

        // Unlike EffectWriter and MagicWriter, the async argument here is the constant true, so
        // put does not follow action.async even though the branch below does.
        final boolean isPutSuccess = cacheHelper.put(action.uuid, action.fileName, action.inputStream, true, action.md5, action.callback);

        if (isPutSuccess) {
            if (!action.async) {
                CacheFileUtils.writeRecordTxt(action);
                WriteCallback callback = action.callback;
                if (callback != null) {
                    callback.onSuccess();
                }

                MediaUtils.logDebug(TAG, " SSZMediaTemplateWriter handleWrite: 不需要解压 写入template成功 uuid: " + action.uuid);
                return true;

            }
            final boolean unzipResult = cacheHelper.unzip(action.uuid, action.fileName, action.callback);
            if (unzipResult) {
                DiskLruRecordCache.getInstance().handleCommit(action.resType, CacheIoUtils.toMd5Key(action.uuid));
                CacheFileUtils.writeRecordTxt(action);
                WriteCallback callback = action.callback;
                if (callback != null) {
                    callback.onSuccess();
                }
                MediaUtils.logDebug(TAG, " SSZMediaTemplateWriter handleWrite: 需要解压 写入template成功 uuid: " + action.uuid);
                return true;
            } else {
                // A failed unzip returns false without logging, whereas a failed put logs before
                // returning false.
                return false;
            }

        } else {
            MediaUtils.logDebug(TAG, " SSZMediaTemplateWriter handleWrite: 写入template失败 uuid: " + action.uuid);
            return false;
        }

    }
}
