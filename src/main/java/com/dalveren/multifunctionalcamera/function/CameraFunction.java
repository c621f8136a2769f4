package com.dalveren.multifunctionalcamera.function;

import com.dalveren.multifunctionalcamera.CameraConfig;

/**
 * One job of the camera; FunctionalCameraView.applyFunction applies its config and picks its use case.
 */
public abstract class CameraFunction {

    public CameraConfig cameraConfig;

    public CameraFunction(CameraConfig cameraConfig) {
        this.cameraConfig = cameraConfig != null ? cameraConfig : new CameraConfig();
    }
}
