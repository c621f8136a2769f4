package com.dalveren.sz.mediasdk.camera;

import com.dalveren.sz.mediacamera.video.VideoFrameDispatcher;

/**
 * The camera session's state listener that CameraController sets when it builds the session. The
 * take page replaces it with its own CameraReadyListener once the camera permission is granted,
 * before the frame dispatcher reads it; this one holds only the controller.
 */
public class CameraStateCallback implements VideoFrameDispatcher.TakeStateListener {
    public final CameraController controller;

    public CameraStateCallback(CameraController controller) {
        this.controller = controller;
    }
}
