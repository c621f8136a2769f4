/*
 * Stores a background-music stream in the disk cache picked by the action's resource type. Only
 * when that put succeeds does it commit the entry in the record cache, write the record text file
 * and report success to the callback.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.CacheIoUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.io.CacheFileUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.mediautils.cache.record.DiskLruRecordCache;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class BgmWriter extends BaseWriter {

    public static final String TAG = BgmWriter.class.getSimpleName();

    public BgmWriter() {
        super(104);
    }

    @Override
    public boolean handleWrite(MediaWriteAction action) {
        final String uuid = action.uuid;
        // The stream is put with the async argument fixed to false, whatever action.async holds;
        // the uuid, file name, md5 and callback are passed along unchanged.
        boolean isCopyToNextLevel = DiskLruCacheFactory.getInstance().getCacheHelper(action.resType)
                .put(uuid, action.fileName, action.inputStream, false, action.md5, action.callback);
        if (isCopyToNextLevel) {
            // The record cache is keyed by the md5 form of the uuid, not by the raw uuid.
            DiskLruRecordCache.getInstance().handleCommit(action.resType, CacheIoUtils.toMd5Key(action.uuid));
            CacheFileUtils.writeRecordTxt(action);
            if (action.callback != null) {
                MediaUtils.logDebug(TAG, " SSZMediaBGMWriter handleWrite: write bgm complete uuid : " + uuid);
                action.callback.onSuccess();
            }
            return true;
        } else {
            return false;
        }

    }

}
