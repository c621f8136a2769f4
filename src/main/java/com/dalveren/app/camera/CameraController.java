package com.dalveren.app.camera;

import android.graphics.Rect;
import android.hardware.Camera;

import java.util.Collections;
import java.util.List;

/**
 * The open camera that FocusRunnable focuses: the android.hardware.Camera and the size of its
 * preview, read when the controller is made.
 */
public class CameraController {

    public final Camera camera;
    public int previewWidth;
    public int previewHeight;

    public CameraController(Camera camera) {
        this.camera = camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
    }

    /**
     * Focuses and meters on the area, given in the camera's coordinates (-1000 to 1000), then starts
     * an auto-focus run. The camera throws a RuntimeException when it refuses.
     */
    public void focusOn(Rect focusArea) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Area> areas = Collections.singletonList(new Camera.Area(focusArea, 1000));
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(areas);
        }
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(areas);
        }
        List<String> modes = parameters.getSupportedFocusModes();
        if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        camera.cancelAutoFocus();
        camera.autoFocus(null);
    }
}
