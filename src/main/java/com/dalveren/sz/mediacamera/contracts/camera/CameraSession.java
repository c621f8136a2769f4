package com.dalveren.sz.mediacamera.contracts.camera;

/**
 * One opened camera (Camera1Session): focus, zoom, torch and mode while it runs.
 */
public interface CameraSession {
    enum SessionErrorCode {
        ERROR
    }

    void focusAt(FocusCallback focusCallback, float x, float y);

    int getFacing();

    boolean zoom(float factor);

    boolean setTorch(boolean open);

    void setCameraMode(int mode);

    void stop();
}
