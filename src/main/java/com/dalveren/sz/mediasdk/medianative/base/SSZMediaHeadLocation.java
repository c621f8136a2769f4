package com.dalveren.sz.mediasdk.medianative.base;

/**
 * Where the head segmenter found a head, in the pixels of its mask: the box, its centre and the
 * mask's size.
 */
public class SSZMediaHeadLocation {

    private int maskWidth;
    private int maskHeight;
    private int left;
    private int top;
    private int width;
    private int height;
    private int centerX;
    private int centerY;

    public boolean isValid() {
        return maskWidth > 0 && maskHeight > 0 && width > 0 && height > 0;
    }

    public void reset() {
        maskWidth = maskHeight = left = top = width = height = centerX = centerY = 0;
    }

    public int getMaskWidth() {
        return maskWidth;
    }

    public void setMaskWidth(int maskWidth) {
        this.maskWidth = maskWidth;
    }

    public int getMaskHeight() {
        return maskHeight;
    }

    public void setMaskHeight(int maskHeight) {
        this.maskHeight = maskHeight;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getRight() {
        return left + width;
    }

    public int getBottom() {
        return top + height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getCenterX() {
        return centerX;
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }
}
