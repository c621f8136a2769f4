package com.dalveren.sz.mediacamera.graphics;

import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturerApi;
import com.dalveren.sz.mediasdk.camera.PictureSaver;

/**
 * A picture asked of the preview renderer: the next rendered frame goes to pictureSaver, and the
 * camera is told when it was taken.
 */
public class CaptureRequest {
    public final PictureSaver pictureSaver;
    public final float zoom;
    public final CameraCapturerApi camera;

    public CaptureRequest(PictureSaver pictureSaver, float zoom, CameraCapturerApi camera) {
        this.pictureSaver = pictureSaver;
        this.zoom = zoom;
        this.camera = camera;
    }
}
