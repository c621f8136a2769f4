/*
 * Tears down the renderer's GL objects and EGL context, then counts down the latch for a thread
 * waiting on the teardown.
 */
package com.dalveren.sz.mediacamera.render;

import com.dalveren.sz.graphics.GlCache;
import com.dalveren.sz.mediacamera.video.VideoFrameDispatcher;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.util.concurrent.CountDownLatch;

public final class ReleaseRenderTask implements Runnable {

  public final CountDownLatch latch;
  public final EglRenderer renderer;

  @Override
  public final void run() {
    // GL objects can only be freed with a current context, so a dummy pbuffer surface is made
    // current when no window surface is left.
    if (!renderer.eglBase.hasSurface()) {
      renderer.eglBase.createDummyPbufferSurface();
      renderer.eglBase.makeCurrent();
    }
    if (renderer.frameRenderer != null) {
      renderer.frameRenderer.release();
      renderer.frameRenderer = null;
    }
    if (renderer.renderListener != null) {
      renderer.renderListener = null;
    }
    if (renderer.frameOutput != null) {
      VideoFrameDispatcher dispatcher = (VideoFrameDispatcher) renderer.frameOutput;
      GlCache.clear();
      renderer.frameOutput = null;
    }

    if (renderer.captureFramebuffer != null) {
      renderer.captureFramebuffer.release();
      renderer.captureFramebuffer = null;
    }

    if (renderer.captureRenderer != null) {
      renderer.captureRenderer.release();
      renderer.captureRenderer = null;
    }

    if (renderer.eglBase != null) {
      // Detach and release the EGL context.
      MediaUtils.logInfo("SSZEglRenderer", "eglBase detach and release.");
      // The context is detached before release so it is no longer current on this thread when
      // destroyed.
      renderer.eglBase.detachCurrent();
      renderer.eglBase.release();
      renderer.eglBase = null;
    }

    // Reached only if nothing above throws; an exception leaves the waiting thread blocked.
    latch.countDown();
  }

  public ReleaseRenderTask(EglRenderer renderer, CountDownLatch latch) {
    this.renderer = renderer;
    this.latch = latch;
  }
}
