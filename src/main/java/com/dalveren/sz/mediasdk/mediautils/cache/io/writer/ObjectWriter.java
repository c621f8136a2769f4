/*
 * Writes the action's raw byte array to a file named by action.fileName under action.rootDir and
 * maps the boolean result onto the callback.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.io.CacheFileUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class ObjectWriter extends BaseWriter {

    public static final String TAG = ObjectWriter.class.getSimpleName();

    public ObjectWriter() {
        super(1002);
    }

    @Override
    public boolean handleWrite(MediaWriteAction action) {
        // Writes action.data straight to a file under action.rootDir, outside the disk LRU cache,
        // so no record is committed.
        boolean result = CacheFileUtils.writeBytes(action.data, action.rootDir, action.fileName);
        MediaUtils.logDebug(TAG, " SSZMediaObjectWriter handleWrite: 写入obj结果: " + result);
        // Unlike the cache writers, a failure here also fires onWriteFailed; with no callback, the
        // result is only logged and returned.
        if (action.callback != null) {
            if (result) {
                action.callback.onSuccess();
            } else {
                action.callback.onWriteFailed();
            }
        }
        return result;
    }

}
