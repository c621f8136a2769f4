package com.dalveren.sz.mediacamera.contracts.camera;

/**
 * What a capturer reports camera events to; CameraCapturer's CameraEventsHandler extends it and
 * the capturer casts it to that.
 */
public interface CameraConfig {
}
