package com.dalveren.multifunctionalcamera.function;

import com.dalveren.multifunctionalcamera.CameraConfig;

/**
 * Face capture with the front camera (function_mode 2).
 */
public class FaceFunction extends CameraFunction {

    public interface FaceListener {
        void onFaceDetected(int faceCount);
    }

    public FaceListener listener;

    public FaceFunction(CameraConfig cameraConfig, FaceListener listener) {
        super(cameraConfig);
        this.listener = listener;
    }

    public static class Builder {
        public CameraConfig cameraConfig = new CameraConfig();

        public Builder() {
            cameraConfig.facing = com.otaliastudios.cameraview.controls.Facing.FRONT;
        }
    }
}
