package com.dalveren.sz.mediacamera.contracts.viewhandler;

/**
 * What a CameraGestureLayout hands its touches to (CameraGestureHandler: focus and zoom of the
 * camera); the layout casts it to that.
 */
public interface GestureHandler {
}
