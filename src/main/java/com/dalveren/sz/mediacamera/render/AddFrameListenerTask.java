/*
 * Adds a CaptureRequest built from camera, zoom and listener to the renderer's captureRequests
 * list. RenderFrameTask serves and clears that list on the next frame it renders that yields a
 * positive processed texture.
 */
package com.dalveren.sz.mediacamera.render;

import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturerApi;
import com.dalveren.sz.mediacamera.graphics.CaptureRequest;
import com.dalveren.sz.mediasdk.camera.PictureSaver;

public final class AddFrameListenerTask implements Runnable {

  public final PictureSaver camera;
  public final float zoom;
  public final CameraCapturerApi listener;
  public final EglRenderer renderer;

  @Override
  public final void run() {
    renderer.captureRequests.add(new CaptureRequest(camera, zoom, listener));
  }

  public AddFrameListenerTask(EglRenderer renderer, PictureSaver camera,
      float zoom, CameraCapturerApi listener) {
    this.renderer = renderer;
    this.camera = camera;
    this.zoom = zoom;
    this.listener = listener;
  }
}
