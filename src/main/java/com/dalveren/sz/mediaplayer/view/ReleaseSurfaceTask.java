/*
 * Runs on the render thread when the view's surface is destroyed. It drops all queued render work,
 * detaches the EGL context and releases the EGL surface, then runs the callback that frees the
 * waiting main thread.
 */
package com.dalveren.sz.mediaplayer.view;

import com.dalveren.sz.graphics.eglrender.EglBase;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public final class ReleaseSurfaceTask implements Runnable {
  public final EglVideoRenderer renderer;
  public final Runnable runnable;

  public ReleaseSurfaceTask(EglVideoRenderer renderer, Runnable runnable) {
    this.renderer = renderer;
    this.runnable = runnable;
  }

  @Override
  public final void run() {
    EglVideoRenderer renderer = this.renderer;
    Runnable runnable = this.runnable;
    MediaUtils.logInfo("HELGA", "renderThreadHandler before remove");
    // A null token removes every queued callback and message, including repaints and frame tasks.
    renderer.renderHandler.removeCallbacksAndMessages(null);
    MediaUtils.logInfo("HELGA", "renderThreadhandler after remove");
    EglBase eglBase = renderer.eglBase;
    if (eglBase != null) {
      eglBase.detachCurrent();
      renderer.eglBase.releaseSurface();
    }
    MediaUtils.logInfo("SSZVideoPlayerEgl", "eglBase.releaseSurface");
    // This runs even when there is no EglBase, so the waiting latch is always released.
    runnable.run();
  }
}
