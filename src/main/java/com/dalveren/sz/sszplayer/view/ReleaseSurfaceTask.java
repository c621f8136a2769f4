/*
 * Runs on the render thread when the view's surface is destroyed. It drops every queued render
 * task, detaches and releases the EGL window surface while keeping the context, then runs the
 * supplied callback so the waiting main thread can continue.
 */
package com.dalveren.sz.sszplayer.view;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public final class ReleaseSurfaceTask implements Runnable {
  public final GlRenderer renderer;
  public final Runnable task;

  public ReleaseSurfaceTask(final GlRenderer renderer, final Runnable runnable) {
    this.renderer = renderer;
    this.task = runnable;
  }

  @Override
  public final void run() {
    final GlRenderer renderer = this.renderer;
    final Runnable task = this.task;
    MediaUtils.logInfo("RENDERDEV", "renderThreadHandler before remove");
    // A null token removes all queued callbacks and messages.
    renderer.renderHandler.removeCallbacksAndMessages(null);
    MediaUtils.logInfo("RENDERDEV", "renderThreadhandler after remove");
    if (renderer.eglBase != null) {
      renderer.eglBase.detachCurrent();
      renderer.eglBase.releaseSurface();
    }
    MediaUtils.logInfo("SSZVideoPlayerEgl", "eglBase.releaseSurface");
    task.run();
  }
}
