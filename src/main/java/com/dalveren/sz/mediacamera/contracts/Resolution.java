package com.dalveren.sz.mediacamera.contracts;

/**
 * A picture or preview size a camera supports.
 */
public class Resolution {
    public final int width;
    public final int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
