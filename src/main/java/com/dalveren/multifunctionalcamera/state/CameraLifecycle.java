package com.dalveren.multifunctionalcamera.state;

/**
 * Marks a use case that takes a picture on startUseCase (command 20).
 */
public interface CameraLifecycle {
}
