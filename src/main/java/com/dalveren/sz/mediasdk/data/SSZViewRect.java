package com.dalveren.sz.mediasdk.data;

/**
 * A view's bounds as ViewRectProvider.getViewRect hands them out; the detection hint reads its top
 * (y, in px) to place itself under the camera view.
 */
public class SSZViewRect {
    public int y;

    public SSZViewRect(int y) {
        this.y = y;
    }
}
