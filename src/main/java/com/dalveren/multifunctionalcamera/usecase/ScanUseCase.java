package com.dalveren.multifunctionalcamera.usecase;

import com.otaliastudios.cameraview.CameraView;
import com.dalveren.multifunctionalcamera.function.CameraFunction;

/**
 * The work of one function on a CameraView: attached when the function is applied, detached when
 * it is replaced or the view is destroyed.
 */
public abstract class ScanUseCase<F extends CameraFunction> {

    public final F function;

    /** Set by FunctionalCameraView while this use case is bound to it. */
    public CameraView cameraView;

    public ScanUseCase(F function) {
        this.function = function;
    }

    public abstract void attach(CameraView view);

    public abstract void detach();

    /** Starts the use case's job (startUseCase). */
    public abstract void takePicture();

    /** Stops a running job; nothing to stop by default. */
    public void stop() {
    }
}
