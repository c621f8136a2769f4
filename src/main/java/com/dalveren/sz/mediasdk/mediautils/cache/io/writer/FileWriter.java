package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.CacheIoUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.io.CacheFileUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a plain file of type 1001 (the cache root) straight under action.rootDir, from the
 * action's bytes or its stream, outside the disk LRU cache.
 */
public class FileWriter extends BaseWriter {

    public static final String TAG = FileWriter.class.getSimpleName();

    public FileWriter() {
        super(1001);
    }

    @Override
    public boolean handleWrite(MediaWriteAction action) {
        boolean result;
        if (action.data != null) {
            result = CacheFileUtils.writeBytes(action.data, action.rootDir, action.fileName);
        } else if (action.inputStream != null) {
            result = copy(action);
        } else {
            result = false;
        }
        MediaUtils.logDebug(TAG, " FileWriter handleWrite: result = " + result + " uuid: " + action.uuid);
        if (action.callback != null) {
            if (result) {
                action.callback.onSuccess();
            } else {
                action.callback.onWriteFailed();
            }
        }
        return result;
    }

    private static boolean copy(MediaWriteAction action) {
        File dir = new File(action.rootDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, action.fileName));
            byte[] buffer = new byte[1024];
            int length;
            while ((length = action.inputStream.read(buffer)) != -1) {
                if (action.callback != null) {
                    action.callback.onProgress(length);
                }
                out.write(buffer, 0, length);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            MediaUtils.logError(TAG, "fail to write file", e);
            return false;
        } finally {
            CacheIoUtils.closeQuietly(out, action.inputStream);
        }
    }
}
