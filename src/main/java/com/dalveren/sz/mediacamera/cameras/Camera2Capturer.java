/*
 * Camera2 capturer: it builds its base class with a Camera2Enumerator and opens each session as a
 * Camera2Session. Every session shares the system CameraManager fetched once at construction.
 */
package com.dalveren.sz.mediacamera.cameras;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturerObserver;
import com.dalveren.sz.mediacamera.contracts.camera.CameraConfig;
import com.dalveren.sz.mediacamera.contracts.camera.CameraSessionConfig;
import com.dalveren.sz.mediacamera.graphics.SurfaceTextureHelper;

public class Camera2Capturer extends CameraCapturer {

    public final CameraManager cameraManager;

    public Camera2Capturer(Context appContext, String cameraName, CameraConfig config) {
        super(cameraName, config, new Camera2Enumerator(appContext));
        // The CameraManager comes from the given context and is reused for every session this
        // capturer creates.
        this.cameraManager = ((CameraManager) appContext.getSystemService("camera"));
    }

    @Override
    public void createSession(final CameraSessionConfig sessionConfig,
                              final CameraCapturerObserver capturerObserver, final Context applicationContext,
                              final SurfaceTextureHelper surfaceTextureHelper, final String cameraName,
                              final int width, final int height, final int framerate) {
        // The new Camera2Session is neither stored nor returned here; it receives the observer,
        // the shared CameraManager and the requested size and frame rate.
        new Camera2Session(sessionConfig, capturerObserver, applicationContext, this.cameraManager,
                surfaceTextureHelper, cameraName, width, height, framerate);
    }

}
