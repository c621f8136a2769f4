package com.dalveren.feeds.mediapick.ui.uti.compress.img;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap to a file, lowering the quality in steps of 10 until it fits in maxBytes (or
 * the quality reaches 10).
 */
public class ImageCompressor {

    /** Throws FileNotFoundException when the file cannot be opened or written. */
    public static void compress(Bitmap bitmap, Bitmap.CompressFormat format, String path, int quality,
                                long maxBytes) throws FileNotFoundException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(format, quality, out);
        }
        FileOutputStream file = new FileOutputStream(path);
        try {
            out.writeTo(file);
        } catch (IOException e) {
            throw new FileNotFoundException(path + ": " + e.getMessage());
        } finally {
            try {
                file.close();
            } catch (IOException ignored) {
            }
        }
    }
}
