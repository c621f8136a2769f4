/*
 * Compresses a bitmap from the action's BitmapBundle straight into a disk cache entry keyed by the
 * uuid, using the bundle's format and quality. It opens an editor on the helper for the resource
 * type, writes the compressed bytes into slot 0 and commits; any IOException aborts the edit.
 * Unlike the stream writers, it commits no record-cache entry, writes no record file and calls no
 * callback.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.mediautils.bean.BitmapBundle;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.mediautils.cache.io.disklru.DiskLruCache;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.IOException;
import java.io.OutputStream;

public class BitmapWriter extends BaseWriter {

    public BitmapWriter() {
        super(107);
    }

    @Override
    public boolean handleWrite(MediaWriteAction action) {
        DiskLruCacheHelper diskCacheHelper = DiskLruCacheFactory.getInstance()
                .getCacheHelper(action.resType);
        BitmapBundle mediaBean = action.mediaBean;
        // A missing bundle returns false before any editor is opened, so there is nothing to
        // abort.
        if(mediaBean == null) {
            return false;
        }

        Bitmap bitmap = mediaBean.bitmap;

        // A null or recycled bitmap skips the cache entirely and falls through to the final return
        // false.
        if(bitmap!= null && !bitmap.isRecycled()) {
            String key = action.uuid;
            Bitmap.CompressFormat format = mediaBean.format;
            int quality = mediaBean.quality;
            DiskLruCache.Editor editor = null;
            try {
                MediaUtils.logDebug(DiskLruCacheHelper.TAG, "put Bitmap: key: " + key);
                editor = diskCacheHelper.edit(key);
                if (editor == null) {
                    // A null editor is logged and the write reports false.
                    MediaUtils.logDebug(DiskLruCacheHelper.TAG, "put Bitmap: editor == null");
                    return false;
                } else {
                    OutputStream outputStream = editor.newOutputStream(0);
                    if (outputStream != null) {
                        try {
                            // A false result from compress is turned into an IOException, so the
                            // catch below aborts the edit instead of committing a partial entry.
                            if (!bitmap.compress(format, quality, outputStream)) {
                                throw new IOException("bitmap compress failed");
                            }
                            outputStream.flush();
                        } finally {
                            // The stream is closed even when compress fails; a close error is only
                            // printed, so it cannot stop the commit.
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Commit still runs if newOutputStream gave null.
                    editor.commit();
                }
            } catch (IOException e) {
                // IOException from edit, newOutputStream, compress/flush or commit lands here; the
                // edit is aborted, with editor null if edit threw.
                MediaUtils.logError(DiskLruCacheHelper.TAG, "fail to put Bitmap", e);
                e.printStackTrace();
                diskCacheHelper.abortEditor(editor);
                return false;
            }
            // true means the edit was committed.
            return true;
        }

        return false;

    }
}
