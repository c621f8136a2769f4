package com.dalveren.sz.mediacamera.contracts.camera;

/**
 * Lists the device's cameras by name and builds a capturer for one of them.
 */
public interface CameraEnumerator {
    String[] getCameraIds();

    boolean isFrontFacing(String deviceName);

    CameraCapturerApi createCapturer(String deviceName, CameraConfig config);
}
