package com.dalveren.sz.mediacamera.contracts.camera;

/**
 * Told when a switch between the front and back camera has finished or failed.
 */
public interface CameraSwitchCallback {
    void onCameraSwitched(boolean isFrontCamera);

    void onCameraSwitchFailed(String type);
}
