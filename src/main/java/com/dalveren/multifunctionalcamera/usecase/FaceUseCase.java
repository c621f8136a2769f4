package com.dalveren.multifunctionalcamera.usecase;

import com.otaliastudios.cameraview.CameraView;
import com.dalveren.multifunctionalcamera.function.FaceFunction;

/**
 * Plain stand-in for the face capture engine (a detector this build does not have): it shows the
 * front camera preview and never reports a face.
 */
public class FaceUseCase extends ScanUseCase<FaceFunction> {

    public FaceUseCase(FaceFunction function) {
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
