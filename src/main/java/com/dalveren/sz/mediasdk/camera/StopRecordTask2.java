package com.dalveren.sz.mediasdk.camera;

/**
 * Lets stopRecording be posted as a task instead of being called directly.
 */
public final class StopRecordTask2 implements Runnable {
  public final CameraController controller;

  @Override
  public final void run() {
    this.controller.cameraEngine.stopRecording();
  }

  public StopRecordTask2(CameraController controller) {
    this.controller = controller;
  }
}
