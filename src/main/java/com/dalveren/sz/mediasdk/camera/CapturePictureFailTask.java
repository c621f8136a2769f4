/*
 * Runnable that PictureSaver posts on the main thread when a captured bitmap is null; it only logs
 * the failure, and does not even log without a callback.
 */
package com.dalveren.sz.mediasdk.camera;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public final class CapturePictureFailTask implements Runnable {
  public final CameraController.Callback2 callback;

  @Override
  public final void run() {
    CameraController.Callback2 callback = this.callback;
    if (callback != null) {
      MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: capture picture fail");
    }
  }

  public CapturePictureFailTask(CameraController.Callback2 callback2) {
    this.callback = callback2;
  }

}
