/*
 * Stores a model stream in the disk cache for its resource type and always unzips it afterwards,
 * whatever action.async holds. Success needs both the put and the unzip to succeed. Only then is
 * the uuid's md5 key committed in the record cache, the record text file written and onSuccess
 * called, in that order.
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

public class ModelWriter extends BaseWriter {

    public static final String TAG = ModelWriter.class.getSimpleName();

    public ModelWriter() {
        super(105);
    }

    @Override
    public boolean handleWrite(MediaWriteAction action) {
        DiskLruCacheHelper cacheHelper = DiskLruCacheFactory.getInstance().getCacheHelper(action.resType);
        // The async argument is fixed to true here, so every model that is put successfully goes
        // through unzip.
        final boolean isPutSuccess = cacheHelper.put(action.uuid, action.fileName, action.inputStream, true, action.md5, action.callback);

        if (isPutSuccess) {
            final boolean unzipResult = cacheHelper.unzip(action.uuid, action.fileName, action.callback);
            if (unzipResult) {
                DiskLruRecordCache.getInstance().handleCommit(action.resType, CacheIoUtils.toMd5Key(action.uuid));
                CacheFileUtils.writeRecordTxt(action);
                WriteCallback callback = action.callback;
                if (callback != null) {
                    callback.onSuccess();
                }

                MediaUtils.logDebug(TAG, " SSZMediaModelWriter handleWrite: 写入model成功 uuid: " + action.uuid);
                return true;
            } else {
                // A failed unzip returns false without a log line from this method, unlike a
                // failed put below.
                return false;
            }
        } else {
            MediaUtils.logDebug(TAG, " SSZMediaModelWriter handleWrite: 写入model失败 uuid: " + action.uuid);
            return false;
        }

    }
}
