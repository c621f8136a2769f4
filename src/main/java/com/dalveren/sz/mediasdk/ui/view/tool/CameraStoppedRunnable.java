/*
 * Tells the helper's wrapper the camera has stopped, passing true to onCameraStopped.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

public class CameraStoppedRunnable implements Runnable {
    public final /* synthetic */ CameraBtnHelper helper;

    public CameraStoppedRunnable(CameraBtnHelper cameraBtnHelper) {
        this.helper = cameraBtnHelper;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.helper.wrapper.onCameraStopped(true);
    }
}
