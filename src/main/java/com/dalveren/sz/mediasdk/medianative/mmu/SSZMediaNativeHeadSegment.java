package com.dalveren.sz.mediasdk.medianative.mmu;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.medianative.base.SSZMediaHeadLocation;

import java.nio.ByteBuffer;

/**
 * Stand-in for the MMU library's head segmenter
 * (native code, not in the tree): the libraries never load here, so it holds no model and finds nothing.
 */
public class SSZMediaNativeHeadSegment extends SSZMediaAbsMMUFunc {

    @Override
    public void setUp() {
    }

    @Override
    public void releaseSelf() {
    }

    /**
     * -1: no model can be loaded without the native library.
     */
    public int setModelPath(String modelPath) {
        return -1;
    }

    public boolean isInit() {
        return false;
    }

    public void reset() {
    }

    public int getMaskSize() {
        return 0;
    }

    public void setFeatherLevel(float level) {
    }

    public void setErodeLevel(float level) {
    }

    public boolean videoHeadSegment(byte[] data, int width, int height, int maskWidth,
            int maskHeight, ByteBuffer mask, SSZMediaHeadLocation location) {
        return false;
    }

    public boolean imageHeadSegmentByBitmap(Bitmap bitmap, int width, int height, int rotation,
            int pixelMode, ByteBuffer mask, SSZMediaHeadLocation location) {
        return false;
    }
}
