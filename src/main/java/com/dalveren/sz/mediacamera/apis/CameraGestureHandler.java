/*
 * Pairs a camera capturer with a zoom controller built from the given context, so the touch code
 * in CameraGestureLayout can reach both through one gesture handler.
 */
package com.dalveren.sz.mediacamera.apis;

import android.content.Context;

import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturerApi;
import com.dalveren.sz.mediacamera.contracts.viewhandler.GestureHandler;
import com.dalveren.sz.mediacamera.utils.ZoomController;

/**
 * GestureHandler for camera session.
 * Camera controlled, zoom supported.
 */
public class CameraGestureHandler implements GestureHandler {
    public final CameraCapturerApi camera;
    public final ZoomController zoomController;

    public CameraGestureHandler(Context context, CameraCapturerApi camera) {
        this.camera = camera;
        // Each handler gets its own controller, and CameraGestureLayout resets its zoomScale to
        // 1.0 on every touch-up.
        this.zoomController = new ZoomController(context);
    }
}
