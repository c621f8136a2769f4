package com.dalveren.sz.mediasdk.mediautils.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Saves a captured picture in the background: the bitmap is centre-cropped to the width:height
 * ratio of the preview it was taken in and written to filePath as a JPEG. The call answers the
 * path, or null when nothing could be written.
 */
public class SaveBitmapTask implements Callable<String> {

    private final Bitmap bitmap;
    private final int width;
    private final int height;
    private final String filePath;
    public final BitmapUtils.CompressCallback callback;

    public SaveBitmapTask(Bitmap bitmap, int width, int height, String filePath,
            BitmapUtils.CompressCallback callback) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public String call() {
        if (bitmap == null || filePath == null) {
            return null;
        }
        Bitmap target = width > 0 && height > 0
                ? BitmapUtils.cropToAspectRatio(bitmap, width, height, false) : bitmap;
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return target.compress(Bitmap.CompressFormat.JPEG, 100, out) ? filePath : null;
        } catch (IOException e) {
            MediaUtils.logError("SaveBitmapTask", "save failed: " + filePath, e);
            return null;
        } finally {
            MediaUtils.closeQuietly(out);
        }
    }
}
