package com.dalveren.sz.mediacamera.contracts.camera;

/**
 * The host a camera session reports to. CameraCapturer's session observer and frame listener
 * implement it; the sessions cast it to the one they call.
 */
public interface CameraCapturerObserver {
}
