package com.dalveren.sz.mediasdk.medianative.mmu;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.medianative.base.SSZMediaHumanLocation;

import java.nio.ByteBuffer;

/**
 * Stand-in for the MMU library's human segmenter
 * (native code, not in the tree): the libraries never load here, so it holds no model and finds nothing.
 */
public class SSZMediaNativeHumanSegment extends SSZMediaAbsMMUFunc {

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

    public boolean videoSegment(byte[] data, int width, int height, int rotation, int pixelMode,
            ByteBuffer mask, SSZMediaHumanLocation location) {
        return false;
    }

    public boolean imageSegmentByBitmap(Bitmap bitmap, int width, int height, int rotation,
            int pixelMode, ByteBuffer mask, SSZMediaHumanLocation location) {
        return false;
    }
}
