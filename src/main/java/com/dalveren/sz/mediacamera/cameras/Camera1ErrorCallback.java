package com.dalveren.sz.mediacamera.cameras;

import android.hardware.Camera;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

/**
 * Camera1 error callback of a Camera1Session: releases the camera and reports the error to the
 * session host, as a failed startPreview does.
 */
public class Camera1ErrorCallback implements Camera.ErrorCallback {

    public final Camera1Session session;

    public Camera1ErrorCallback(Camera1Session session) {
        this.session = session;
    }

    @Override
    public void onError(int error, Camera camera) {
        String message = error == Camera.CAMERA_ERROR_SERVER_DIED
                ? "Camera server died!" : "Camera error: " + error;
        MediaUtils.logWarning("Camera1Session", message);
        session.stopInternal();
        ((CameraCapturer.CapturerFrameListener) session.sessionHost).onCameraError(session, message);
    }
}
