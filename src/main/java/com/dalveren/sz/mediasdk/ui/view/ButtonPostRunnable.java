/*
 * Deferred task that CameraButtonWrapper.postCameraUpdate hands to the button's post method; when
 * run, it stops the wrapped button's record animation.
 */
package com.dalveren.sz.mediasdk.ui.view;

public final class ButtonPostRunnable implements Runnable {
    public final CameraButtonWrapper wrapper;

    public ButtonPostRunnable(CameraButtonWrapper cameraButtonWrapper) {
        this.wrapper = cameraButtonWrapper;
    }

    @Override
    public final void run() {
        this.wrapper.cameraButton.stopRecordAnimation();
    }
}
