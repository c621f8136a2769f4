/*
 * Restarts the camera by stopping the video source and then starting the preview;
 * CameraEventHandler posts it on the main thread after a connect failure.
 */
package com.dalveren.sz.mediasdk.camera;

public final class RestartPreviewTask implements Runnable {
  public final CameraController controller;

  @Override
  public final void run() {
    this.controller.cameraEngine.stopVideoSource();
    controller.cameraEngine.startPreview();
  }

  public RestartPreviewTask(CameraController controller) {
    this.controller = controller;
  }
}
