/*
 * Tears down everything a GlRenderer owns, on its render thread, in the order GL requires. It
 * first makes sure an EGL context is current, then frees GL-side objects (the filter chain, the
 * recorder session, the GL cache and the external texture), then the SurfaceTexture and Surface,
 * and only then detaches and destroys EGL. Counting the latch down is the last step, and that is
 * what unblocks SSZPreviewRendererView.release, which waits on the main thread.
 */
package com.dalveren.sz.sszplayer.view;

import android.opengl.GLES20;

import com.dalveren.sz.graphics.GlCache;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.videorecorder.mediasdk.RecorderSession;

import java.util.concurrent.CountDownLatch;

public final class EglReleaseTask implements Runnable {
  public final GlRenderer renderer;
  public final CountDownLatch latch;

  public EglReleaseTask(final GlRenderer renderer, final CountDownLatch latch) {
    this.renderer = renderer;
    this.latch = latch;
  }

  @Override
  public final void run() {
    final GlRenderer renderer = this.renderer;
    final CountDownLatch latch = this.latch;
    // 1. 释放 PreviewRenderer（OpenGL 渲染部分）
    if (renderer.eglBase != null && !renderer.eglBase.hasSurface()) {
      // If there is no window surface, for example after surfaceDestroyed, a dummy pbuffer surface
      // is made current so the GL releases and texture delete below still have a context to run
      // in.
      renderer.eglBase.createDummyPbufferSurface();
      renderer.eglBase.makeCurrent();
    }
    if (renderer.viewRender != null) {
      renderer.viewRender.filterChain.release(); // 销毁渲染链
      final RecorderSession recorderSession = renderer.viewRender.renderState.session;
      if (recorderSession != null) recorderSession.release();
      renderer.viewRender.pendingTasks.clear();
      GlCache.clear();
    }

    // 2. 释放 TextureHolder（SurfaceTexture、External Texture）
    if (renderer.textureHolder != null) {
      // -1 marks a texture that is already deleted, so running this task twice does not delete it
      // again. TextureHolder.hasSurface also fails on -1.
      if (renderer.textureHolder.textureId != -1) {
        GLES20.glDeleteTextures(1, new int[]{renderer.textureHolder.textureId}, 0);
        renderer.textureHolder.textureId = -1;
      }
      if (renderer.textureHolder.surfaceTexture != null) {
        renderer.textureHolder.surfaceTexture.release();
        renderer.textureHolder.surfaceTexture = null;
      }
      if (renderer.textureHolder.surface != null) {
        renderer.textureHolder.surface.release();
        renderer.textureHolder.surface = null;
      }
      // Clearing pendingPlayer means a FrameDrawer run still in the queue will not call
      // textureHolder.run() again.
      renderer.textureHolder.pendingPlayer = null;
    }

    // 3. 释放 EGL 环境
    if (renderer.eglBase != null) {
      MediaUtils.logInfo("SSZVideoPlayerEgl", "eglBase detach and release.");
      renderer.eglBase.detachCurrent();
      renderer.eglBase.release();
      renderer.eglBase = null;
    }
    MediaUtils.logInfo("RENDERDEV", "eglBase destory");
    // This line is reached only if nothing above threw, and release() stays blocked until this
    // countdown.
    latch.countDown();
  }
}
