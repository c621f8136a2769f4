package com.dalveren.sz.mediacamera.contracts.camera;

/**
 * A camera that a media session captures from (CameraCapturer and its camera1 and camera2
 * subclasses); the session and the render tasks cast it to CameraCapturer for the calls they make.
 */
public interface CameraCapturerApi {
}
