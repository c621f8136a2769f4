package com.dalveren.multifunctionalcamera.state;

/**
 * Marks a use case that scans frames: startUseCase starts it, stop() stops it (commands 21, 22).
 */
public interface ScanningState extends CameraLifecycle {
}
