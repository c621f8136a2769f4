package com.dalveren.sz.mediacamera.contracts.camera;

/**
 * What a capturer hands a new camera session to report its creation; CameraCapturer's
 * SessionCreateCallback implements it and the sessions cast it to that.
 */
public interface CameraSessionConfig {
}
