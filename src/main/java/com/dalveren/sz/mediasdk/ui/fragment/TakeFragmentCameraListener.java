/*
 * Camera callback bound to the capture fragment; it only stores the fragment and declares no
 * method besides its constructor.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.camera.CameraController;

public class TakeFragmentCameraListener implements CameraController.Callback2 {
    public final SSZMediaTakeFragment fragment;

    public TakeFragmentCameraListener(SSZMediaTakeFragment takeFragment) {
        this.fragment = takeFragment;
    }
}
