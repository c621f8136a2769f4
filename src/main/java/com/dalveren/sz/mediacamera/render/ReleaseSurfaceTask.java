/*
 * Detaches the EGL context and releases its surface when a context exists, then runs the given
 * callback. It finally calls draw on the frame renderer if one is set.
 */
package com.dalveren.sz.mediacamera.render;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public final class ReleaseSurfaceTask implements Runnable {

  public final Runnable task;
  public final EglRenderer renderer;

  @Override
  public final void run() {
    if (renderer.eglBase != null) {
      // Detach the EGL context and release its surface.
      renderer.eglBase.detachCurrent();
      renderer.eglBase.releaseSurface();
    }
    MediaUtils.logInfo("SSZEglRenderer", "eglBase.releaseSurface");
    // Runs whether or not a context existed, after the surface has been released.
    task.run();
    if (renderer.frameRenderer != null) {
      renderer.frameRenderer.draw();
    }
  }

  public ReleaseSurfaceTask(EglRenderer renderer, Runnable task) {
    this.renderer = renderer;
    this.task = task;
  }
}
