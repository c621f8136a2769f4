package com.dalveren.iv.inhousefacedetection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.SparseArray;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the native in-house face detector (a device library, not rebuilt here): its models
 * never load and it finds no faces. Frame conversion (NV21 to a rotated Bitmap) is done for real.
 */
public class IVInhouseFaceDetection {
    private final Context context;
    private final String modelPath;

    public IVInhouseFaceDetection(Context context, String modelPath) {
        this.context = context;
        this.modelPath = modelPath;
    }

    /** The native models are not available, so loading fails. */
    public boolean loadModels(long[] format) {
        return false;
    }

    public Bitmap convertYuvToBitmap(byte[] nv21, int width, int height, int degree) {
        YuvImage image = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, width, height), 90, out);
        byte[] jpeg = out.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public SparseArray<Face> detect(Bitmap frame) {
        return new SparseArray<>();
    }
}
