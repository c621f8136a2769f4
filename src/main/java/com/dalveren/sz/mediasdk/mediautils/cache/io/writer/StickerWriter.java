/*
 * Copies a sticker input stream byte for byte into a disk cache entry keyed by the uuid, with no
 * unzip, md5 use or record-cache bookkeeping. It opens an editor through the helper for the
 * resource type, copies through a 1024-byte buffer into slot 0, flushes and commits, and calls
 * onSuccess only after that. An IOException reports onWriteFailed and aborts the edit. Once
 * opened, the output stream is closed in finally on every path.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.callback.WriteCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.mediautils.cache.io.disklru.DiskLruCache;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StickerWriter extends BaseWriter {

    public static final String TAG = StickerWriter.class.getSimpleName();

    public StickerWriter() {
        super(103);
    }

    @Override
    public boolean handleWrite(MediaWriteAction action) {
        DiskLruCacheHelper cacheHelper = DiskLruCacheFactory.getInstance().getCacheHelper(action.resType);

        String uuid = action.uuid;
        InputStream inputStream = action.inputStream;
        WriteCallback writeCallback = action.callback;
        MediaUtils.logDebug(DiskLruCacheHelper.TAG, "put String, InputStream, ISSZMediaWriteCallback: key: " + uuid
                + " in != null? " + (inputStream != null) + " callback != null? " + (writeCallback != null));

        // 将输入流逐块写入缓存条目，并回调写入进度
        OutputStream outputStream = null;
        DiskLruCache.Editor editor = null;
        boolean isWriteSuccess;
        try {
            editor = cacheHelper.edit(uuid);
            // A null editor gives false with no onWriteFailed call, since that callback is only
            // fired from the catch block.
            if (editor == null) {
                MediaUtils.logDebug(DiskLruCacheHelper.TAG,
                        "put String, InputStream, ISSZMediaWriteCallback: editor == null");
                isWriteSuccess = false;
            } else {
                outputStream = editor.newOutputStream(0);
                byte[] buffer = new byte[1024];
                int read;
                // inputStream is read without a null check, so a stream must be supplied whenever
                // an editor is obtained. Each chunk's size is reported before it is written; for
                // example, a 2500-byte stream read in full buffers gives onProgress(1024),
                // onProgress(1024), then onProgress(452).
                while ((read = inputStream.read(buffer)) != -1) {
                    if (writeCallback != null) {
                        writeCallback.onProgress(read);
                    }
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
                // Commit runs only after the full copy and the flush; the output stream is still
                // open here and is closed in finally afterwards.
                editor.commit();
                isWriteSuccess = true;
            }
        } catch (IOException e) {
            // On IOException, onWriteFailed fires and the edit is aborted; editor is still null here
            // if edit itself threw.
            MediaUtils.logError(DiskLruCacheHelper.TAG, "fail to put String, InputStream, ISSZMediaWriteCallback", e);
            e.printStackTrace();
            if (writeCallback != null) {
                writeCallback.onWriteFailed();
            }
            cacheHelper.abortEditor(editor);
            isWriteSuccess = false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    MediaUtils.logError(DiskLruCacheHelper.TAG, " put 关闭流失败 ", e);
                    e.printStackTrace();
                }
            }
        }

        // onSuccess runs after finally has closed the stream, so the callback sees a committed
        // entry with no stream left open.
        if (isWriteSuccess) {
            WriteCallback callback = action.callback;
            if (callback != null) {
                callback.onSuccess();
            }

            MediaUtils.logDebug(TAG, " SSZMediaStickerWriter handleWrite: 写入成功 uuid: " + action.uuid);

            return true;
        } else {
            return false;
        }
    }
}
