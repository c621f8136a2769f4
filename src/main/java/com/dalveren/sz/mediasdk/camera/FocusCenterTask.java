/*
 * Focuses on the centre twice: first in screen pixels through the camera callback (half the width,
 * half the height including the status bar), then at normalized 0.5, 0.5 on the capturer behind
 * the gesture handler, when both exist.
 */
package com.dalveren.sz.mediasdk.camera;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public final class FocusCenterTask implements Runnable {
  public final CameraController controller;

  @Override
  public final void run() {
    this.controller.getCameraCallback().focusAt(MediaUtils.getScreenWidth(this.controller.getActivity()) / 2, MediaUtils.getScreenHeightWithStatusBar(this.controller.getActivity(), true) / 2);

    com.dalveren.sz.mediacamera.contracts.viewhandler.GestureHandler viewHandler = controller.getCameraCallback().gestureHandler;

    if (viewHandler != null) {
      // These casts assume the concrete CameraGestureHandler and CameraCapturer types.
      com.dalveren.sz.mediacamera.contracts.camera.CameraCapturerApi camera = ((com.dalveren.sz.mediacamera.apis.CameraGestureHandler) viewHandler).camera;

      if (camera != null) {
        ((com.dalveren.sz.mediacamera.cameras.CameraCapturer) camera).focusAt(null, 0.5F, 0.5F);
      }
    }
  }

  public FocusCenterTask(CameraController controller) {
    this.controller = controller;
  }
}
