package com.dalveren.multifunctionalcamera;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;

/**
 * Logs each opening of the view's camera with the facing and flash in force.
 */
public class CameraOpenListener extends CameraListener {

    public final FunctionalCameraView view;

    public CameraOpenListener(FunctionalCameraView view) {
        this.view = view;
    }

    @Override
    public void onCameraOpened(CameraOptions options) {
        FunctionalCameraView.LOG.i("onCameraOpened:", view.cameraView.getFacing(), view.cameraView.getFlash());
    }
}
