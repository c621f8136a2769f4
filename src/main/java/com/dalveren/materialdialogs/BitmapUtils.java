package com.dalveren.materialdialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * Files and bitmaps for a taken photo: a new "Temp_" file to write it to, the JPEG decoded no
 * larger than needed and turned upright, and closing a stream without caring for errors.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * A new empty file "Temp_<time>.jpg" in the storage folder (a path, or a folder name under the
     * app's cache), or in the cache itself when storage is empty.
     */
    public static File createTempFile(Context context, String storage) {
        File dir;
        if (storage == null || storage.isEmpty()) {
            dir = context.getCacheDir();
        } else if (storage.startsWith(File.separator)) {
            dir = new File(storage);
        } else {
            dir = new File(context.getCacheDir(), storage);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "Temp_" + System.currentTimeMillis() + ".jpg");
        try {
            file.createNewFile();
        } catch (IOException ignored) {
            // The writer creates it then.
        }
        return file;
    }

    /**
     * Decodes the JPEG bytes, sampled down by powers of two while both sides stay at least the
     * wanted size (height and width, compared either way round), then rotated by rotation degrees.
     * Null when the bytes do not decode.
     */
    public static Bitmap decodeBitmap(byte[] data, int height, int width, BitmapFactory.Options opt, int rotation) {
        if (data == null) {
            return null;
        }
        BitmapFactory.Options options = opt == null ? new BitmapFactory.Options() : opt;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        int wantedLong = Math.max(height, width);
        int wantedShort = Math.min(height, width);
        int sample = 1;
        if (wantedLong > 0 && wantedShort > 0) {
            while (longSide / (sample * 2) >= wantedLong && shortSide / (sample * 2) >= wantedShort) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null || rotation % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // Nothing to do for a stream that fails to close.
        }
    }
}
