package com.dalveren.multifunctionalcamera.listener;

import com.otaliastudios.cameraview.CameraException;

/**
 * Told of every camera error of a FunctionalCameraView (its listeners list).
 */
public abstract class CameraErrorListener {

    public abstract void onError(CameraException exception);
}
