package com.dalveren.sz.mediasdk.medianative.base;

/**
 * The size of the mask the human segmenter wrote; 0 x 0 until it wrote one.
 */
public class SSZMediaHumanLocation {

    private int maskWidth;
    private int maskHeight;

    public boolean isValid() {
        return maskWidth > 0 && maskHeight > 0;
    }

    public void reset() {
        maskWidth = 0;
        maskHeight = 0;
    }

    public int getMaskWidth() {
        return maskWidth;
    }

    public int getMaskHeight() {
        return maskHeight;
    }
}
