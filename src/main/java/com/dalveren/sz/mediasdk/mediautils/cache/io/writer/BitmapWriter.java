package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.mediautils.bean.BitmapBundle;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.mediautils.cache.io.disklru.DiskLruCache;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapWriter extends BaseWriter {

    public BitmapWriter() {
        // Registers this writer under type code 107.
        super(107);
    }

    @Override
    public boolean handleWrite(MediaWriteAction action) {
        DiskLruCacheHelper diskCacheHelper = DiskLruCacheFactory.getInstance()
                .getCacheHelper(action.resType);
        BitmapBundle mediaBean = action.mediaBean;
        // A missing BitmapBundle returns false before any cache edit.
        if(mediaBean == null) {
            return false;
        }

        Bitmap bitmap = mediaBean.bitmap;

        // A null or recycled bitmap returns false, since compress needs a live bitmap.
        if(bitmap!= null && !bitmap.isRecycled()) {
            String key = action.uuid;
            Bitmap.CompressFormat format = mediaBean.format;
            int quality = mediaBean.quality;
            DiskLruCache.Editor editor = null;
            try {
                MediaUtils.logDebug(DiskLruCacheHelper.TAG, "put Bitmap: key: " + key);
                editor = diskCacheHelper.edit(key);
                if (editor == null) {
                    // A null editor is only logged; execution still reaches the true return below.
                    MediaUtils.logDebug(DiskLruCacheHelper.TAG, "put Bitmap: editor == null");
                } else {
                    OutputStream outputStream = editor.newOutputStream(0);
                    if (outputStream != null) {
                        try {
                            // Format and quality are taken from the bundle unchanged.
                            bitmap.compress(format, quality, outputStream);
                            outputStream.flush();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                // The stream is closed before commit, so the entry file is
                                // finished when committed.
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Commit still runs if newOutputStream gave null or compress/flush threw,
                    // because the inner handlers catch those errors.
                    editor.commit();
                }
            } catch (IOException e) {
                // Only IOException from edit, newOutputStream or commit lands here; the edit is
                // aborted, with editor null if edit threw.
                MediaUtils.logError(DiskLruCacheHelper.TAG, "fail to put Bitmap", e);
                e.printStackTrace();
                diskCacheHelper.abortEditor(editor);
            }
            // true means a live bitmap was present, not that the entry was stored.
            return true;
        }

        return false;

    }
}
