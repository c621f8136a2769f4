/*
 * Binds a take fragment to CameraController.Listener; the class overrides no listener methods of
 * its own.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.camera.CameraController;

public final class CameraCallback implements CameraController.Listener {

    public final SSZMediaTakeFragment takeFragment;

    public CameraCallback(SSZMediaTakeFragment fragment) {
        this.takeFragment = fragment;
    }
}
