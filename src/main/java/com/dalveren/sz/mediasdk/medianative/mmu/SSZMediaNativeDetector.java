/*
 * Runs a native frame detector on a byte array or a Bitmap and returns its output as five floats.
 * setUp is run by the base constructor when the MMU libraries loaded; it creates the native
 * context and clears mReleased. releaseInternal then lets nativeRelease run only once, whether the
 * call comes from release or from finalize. When isAvailable is false, every public method returns
 * without native work.
 */
package com.dalveren.sz.mediasdk.medianative.mmu;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class SSZMediaNativeDetector extends SSZMediaAbsMMUFunc {

    private long mNativeContext;

    /**
     * Has no initializer, so the false that setUp writes during the base constructor is not
     * overwritten afterwards.
     */
    private boolean mReleased;

    /**
     * Pixel layout codes passed through as inputFormat.
     */
    public static final int FORMAT_GRAY = 0;
    public static final int FORMAT_RGBA = 1;
    public static final int FORMAT_RGB = 2;
    public static final int FORMAT_BGRA = 3;
    public static final int FORMAT_BGR = 4;
    public static final int FORMAT_NV21 = 5;
    public static final int FORMAT_NV12 = 6;

    @Override
    public void releaseSelf() {
        releaseInternal();
    }

    @Override
    public void setUp() {
        nativeSetUp();
        mReleased = false;
    }

    public int setupModelPath(String modelPath) {
        if (isAvailable) {
            return nativeSetModelPath(modelPath);
        }
        // Returns 0 when the libraries are not loaded, without touching native code.
        return 0;
    }

    public float[] detectFrame(byte[] src, int width, int height, int inputFormat, int rotate) {
        // If native code is unavailable, these five floats are returned as they are, all zero.
        // Otherwise the native call writes into this array, and its int result is dropped.
        float[] output = new float[5];
        if (isAvailable) {
            long startTime = System.currentTimeMillis();
            nativeProcess(src, width, height, inputFormat, rotate, output);
            long endTime = System.currentTimeMillis();
            long detectCast = endTime - startTime;
            MediaUtils.logDebug("SSZMediaNativeDetector", "detectFrame cost:" + detectCast);
        }
        return output;
    }

    public float[] detectFrameByBitmap(Bitmap src, int width, int height, int inputFormat, int rotate) {
        // Same as detectFrame, but the frame comes as a Bitmap; the width and height are passed
        // alongside it rather than read from it.
        float[] output = new float[5];
        if (isAvailable) {
            long startTime = System.currentTimeMillis();
            nativeProcessByBitmap(src, width, height, inputFormat, rotate, output);
            long endTime = System.currentTimeMillis();
            long detectCast = endTime - startTime;
            MediaUtils.logDebug("SSZMediaNativeDetector", "detectFrame cost:" + detectCast);
        }
        return output;
    }

    /**
     * Releases the native context once, then super.finalize runs the base path, which calls release
     * and so releaseSelf; the second release is skipped.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            if (isAvailable) {
                releaseInternal();
            }
        } finally {
            super.finalize();
        }
    }

    private void releaseInternal() {
        if (mReleased) {
            return;
        }
        mReleased = true;
        nativeRelease();
    }

    private native void nativeSetUp();

    private native void nativeRelease();

    private native int nativeSetModelPath(String path);

    private native int nativeProcess(byte[] src, int width, int height, int inputFormat, int rotate, float[] output);

    private native int nativeProcessByBitmap(Bitmap src, int width, int height, int inputFormat, int rotate, float[] output);

}
