package com.dalveren.sz.mediacamera.cameras;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturerObserver;
import com.dalveren.sz.mediacamera.contracts.camera.CameraSession;
import com.dalveren.sz.mediacamera.contracts.camera.CameraSessionConfig;
import com.dalveren.sz.mediacamera.graphics.SurfaceTextureHelper;

/**
 * Plain stand-in for the camera2 session (a device): it opens no camera and reports the failure
 * to the capturer's SessionCreateCallback, so callers fall back as they do for a camera that
 * cannot be opened. The camera1 path (Camera1Manager, Camera1Session) does the real capture.
 */
public class Camera2Session {

    public final String cameraName;

    public Camera2Session(CameraSessionConfig callback, CameraCapturerObserver events,
            Context applicationContext, CameraManager cameraManager,
            SurfaceTextureHelper surfaceTextureHelper, String cameraName, int width, int height,
            int framerate) {
        this.cameraName = cameraName;
        ((CameraCapturer.SessionCreateCallback) callback).onFailure(
                CameraSession.SessionErrorCode.ERROR, "Camera2 session is not available: " + cameraName);
    }
}
