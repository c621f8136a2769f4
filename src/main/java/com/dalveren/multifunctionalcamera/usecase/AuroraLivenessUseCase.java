package com.dalveren.multifunctionalcamera.usecase;

import com.otaliastudios.cameraview.CameraView;
import com.dalveren.multifunctionalcamera.function.AuroraLivenessFunction;

/**
 * Plain stand-in for the Aurora liveness engine (native, not in this build): it shows the front
 * camera preview and runs no check.
 */
public class AuroraLivenessUseCase extends ScanUseCase<AuroraLivenessFunction> {

    public AuroraLivenessUseCase(AuroraLivenessFunction function) {
        super(function);
    }

    @Override
    public void attach(CameraView view) {
    }

    @Override
    public void detach() {
    }

    @Override
    public void takePicture() {
    }
}
