package com.dalveren.sz.mediacamera.contracts.camera;

/**
 * Result of a camera operation: onResult when it succeeded, onError with the reason otherwise.
 */
public interface ICameraCallback {
    void onResult(boolean sync);

    void onError(String reason);
}
