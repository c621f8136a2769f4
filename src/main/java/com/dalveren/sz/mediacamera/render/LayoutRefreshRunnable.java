/*
 * Runnable that makes the preview view recompute its layout, then asks Android for a new layout
 * pass.
 */
package com.dalveren.sz.mediacamera.render;

public class LayoutRefreshRunnable implements Runnable {
    public final CameraPreviewView view;

    public LayoutRefreshRunnable(CameraPreviewView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updateLayout();
        view.requestLayout();
    }
}
