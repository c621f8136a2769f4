/*
 * Owns the EGL context, the render thread and the external OES texture that together turn decoded
 * video frames into draws on a view's surface. The view posts work to renderHandler. FrameDrawer
 * binds an EGL window surface when one appears. TextureHolder creates the texture, SurfaceTexture
 * and Surface that a player decodes into. requestRender re-applies layout and redraws after size
 * or mode changes. Each new frame arrives through the SurfaceTexture listener, which latches it
 * and draws it through PreviewRenderer, while b records the presentation time used as the draw
 * timestamp.
 */
package com.dalveren.sz.sszplayer.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.google.android.exoplayer2.b0;
import com.google.android.exoplayer2.video.n;
import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.graphics.ShaderProgram;
import com.dalveren.sz.graphics.eglrender.EglBase;
import com.dalveren.sz.mediaplayer.viewrender.PreviewRenderer;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.player.base.BasePlayer;

public class GlRenderer implements n {

  public final PreviewRenderer viewRender;
  /**
   * Held while checking or nulling renderHandler and while writing the size and mode fields. This
   * way release() cannot null the handler between another caller's null check and its post.
   */
  public final Object lock = new Object();
  public final Context context;
  /**
   * Binds the view's surface to EGL; it is always posted to the render thread.
   */
  public final FrameDrawer surfaceSetter = new FrameDrawer();
  public final TextureHolder textureHolder = new TextureHolder();
  public int videoWidth;
  public int videoHeight;
  public int surfaceWidth;
  public int surfaceHeight;
  public int renderMode;
  public int renderRotation;
  public int rotation;
  public EglBase eglBase;
  /**
   * Presentation time in microseconds from the latest b call. It is volatile so that draws on the
   * render thread see the newest value b wrote.
   */
  public volatile long frameTimestamp;
  /**
   * When true, the next renderFrame skips drawing; renderFrame resets it to false afterwards
   * either way.
   */
  public boolean renderPending = false;
  /**
   * release() sets this to null, and the posting paths check for null before posting.
   */
  public Handler renderHandler;

  public GlRenderer(final String resourceName, final Context context) {
    this.context = context.getApplicationContext();
    this.viewRender = new PreviewRenderer(this.context);
    // The thread name is resourceName followed by "EglRenderer", so "preview: " gives "preview:
    // EglRenderer".
    final HandlerThread thread = new HandlerThread(resourceName + "EglRenderer");
    thread.start();
    this.renderHandler = new Handler(thread.getLooper());
    // The EGL context is created against the context that ChatBaseUtils reports as shared.
    if (this.eglBase == null) this.eglBase = EglBase.create(ChatBaseUtils.getInstance().getSharedContext());
  }

  /**
   * Draws one frame synchronously on the calling thread, which must already have the EGL context
   * current (FrameDrawer calls it right after makeCurrent). If there is a window surface and no
   * player switch is pending, it draws the latest texture, or clears to opaque black when the
   * texture is not ready yet. In both cases it then swaps buffers.
   */
  public static void renderFrame(GlRenderer renderer) {
    if (renderer.eglBase != null && renderer.eglBase.hasSurface() && !renderer.renderPending) {
      if (renderer.textureHolder.hasSurface()) {
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        // 16384 is GL_COLOR_BUFFER_BIT, so only the color buffer is cleared.
        GLES20.glClear(16384);
        if (renderer.viewRender != null) {
          renderer.viewRender.drawFrame(
              renderer.textureHolder.surfaceTexture,
              renderer.textureHolder.textureId,
              renderer.frameTimestamp);
        }
        renderer.eglBase.swapBuffers(-1L);
      } else if (renderer.eglBase != null && renderer.eglBase.hasSurface()) {
        MediaUtils.logInfo("SSZVideoPlayerEgl", "clearSurface");
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        GLES20.glClear(16384);
        renderer.eglBase.swapBuffers(-1L);
      }
    }

    // Reset even when nothing was drawn, so one setPlayer call suppresses at most one renderFrame.
    renderer.renderPending = false;
  }

  /**
   * Reached through the registration made in SSZPreviewRendererView.setPlayer. It keeps only
   * presentationTimeUs, for the next draw.
   */
  @Override
  public void b(long presentationTimeUs, long releaseTimeNs, b0 format) {
    this.frameTimestamp = presentationTimeUs;
  }

  /**
   * Posts at the front of the render queue so layout changes run before queued work. The task
   * reads the size fields when it runs, so several calls in a row all apply the newest values. It
   * pushes video size, surface size, render mode and rotation into PreviewRenderer, then redraws
   * the current texture, or just clears, when an EGL surface exists.
   */
  public final void requestRender() {
    // Every shown caller already holds lock, and the monitor is reentrant. Holding it here stops
    // release() from nulling renderHandler between the check and the post.
    synchronized (this.lock) {
      if (this.renderHandler != null) {
        this.renderHandler.postAtFrontOfQueue(
            new Runnable() {
              @Override
              public void run() {
                if (GlRenderer.this.viewRender != null) {
                  GlRenderer.this.viewRender.updatePreviewSize(
                      GlRenderer.this.videoWidth,
                      GlRenderer.this.videoHeight,
                      GlRenderer.this.surfaceWidth,
                      GlRenderer.this.surfaceHeight,
                      GlRenderer.this.renderMode,
                      GlRenderer.this.rotation);
                  if (GlRenderer.this.eglBase != null && GlRenderer.this.eglBase.hasSurface()) {
                    GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
                    GLES20.glClear(16384);
                    if (GlRenderer.this.viewRender != null
                        && GlRenderer.this.textureHolder.hasSurface()) {
                      GlRenderer.this.viewRender.drawFrame(
                          GlRenderer.this.textureHolder.surfaceTexture,
                          GlRenderer.this.textureHolder.textureId,
                          GlRenderer.this.frameTimestamp);
                    }

                    GlRenderer.this.eglBase.swapBuffers(-1L);
                  }
                }
              }
            });
      }
    }
  }

  /**
   * Holds the view's Surface (or a SurfaceTexture) and is posted when the surface is created. It
   * creates the EGL window surface once and then catches up on work that was deferred while there
   * was no surface.
   */
  public class FrameDrawer implements Runnable {
    /**
     * Set by the frame listener when a frame arrived with no EGL surface; it is consumed once the
     * surface exists.
     */
    public boolean pendingUpdate;
    public Object surface;

    FrameDrawer() {}

    /**
     * Uses the same monitor as run(), so clearing the surface cannot interleave with surface
     * creation.
     */
    public synchronized void setSurface(Object surface) {
      this.surface = surface;
    }

    @Override
    public synchronized void run() {
      // Does nothing unless a surface is set, EGL is alive and no window surface is bound yet,
      // which makes repeated posts harmless.
      if (this.surface != null && eglBase != null && !eglBase.hasSurface()) {
        if (this.surface instanceof Surface) {
          eglBase.createSurface((Surface) this.surface);
        } else {
          if (!(this.surface instanceof SurfaceTexture)) {
            // Any object type other than Surface or SurfaceTexture throws here, on the render
            // thread.
            throw new IllegalStateException("Invalid surface: " + this.surface);
          }
          eglBase.createSurface((SurfaceTexture) this.surface);
        }
        eglBase.makeCurrent();
        // Builds a shader pair in which color is sampled at v_texCoord and alpha comes from the
        // red channel of the sample shifted 0.5 along x before the texture matrix is applied.
        ShaderProgram.create(
            "uniform mat4 u_cameraMatrix;\nuniform mat4 u_modelMatrix;\nuniform mat4 u_stMatrix;\nattribute vec4 a_position;\nattribute vec4 a_texCoord;\nvarying vec2 v_texCoord;\nvarying vec2 v_texCoordAlpha;\nvoid main() {\ngl_Position = u_cameraMatrix * u_modelMatrix * a_position;\n v_texCoord = (u_stMatrix * a_texCoord).xy;\n vec4 alpha_texCoord = vec4(a_texCoord.x + 0.5, a_texCoord.y,a_texCoord.z,a_texCoord.w);\n v_texCoordAlpha = (u_stMatrix * alpha_texCoord).xy;\n }\n",
            " #extension GL_OES_EGL_image_external : require\n precision mediump float;\n varying vec2 v_texCoord;\n varying vec2 v_texCoordAlpha;\n uniform samplerExternalOES u_texture;\n void main(){\n  vec4 alpha = texture2D(u_texture,v_texCoordAlpha);\n  vec4 rgb = texture2D(u_texture, v_texCoord);\n  rgb.a = alpha.r;\n  gl_FragColor = rgb;\n }");

        // Draws at once so the new surface is not left blank until the next frame arrives.
        GlRenderer.renderFrame(GlRenderer.this);
        // 没有 surface 时丢掉的帧，在这里补上纹理更新
        if (this.pendingUpdate) {
          textureHolder.surfaceTexture.updateTexImage();
        }
        this.pendingUpdate = false;
        // A player that asked for a surface before EGL existed is served now: textureHolder.run
        // creates the texture and hands its Surface over.
        if (textureHolder.pendingPlayer != null) {
          textureHolder.run();
        }
      }
    }
  }

  /**
   * Owns the external OES texture, its SurfaceTexture and the Surface a player decodes into. run
   * creates them on the render thread once EGL has a surface, then gives the Surface to
   * pendingPlayer.
   */
  public class TextureHolder implements Runnable {
    public int textureId;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public BasePlayer pendingPlayer;

    TextureHolder() {}

    /**
     * Ready only when all three exist and the id is positive; the release task sets the id to -1,
     * which fails this check.
     */
    public boolean hasSurface() {
      return this.surfaceTexture != null && this.textureId > 0 && this.surface != null;
    }

    @Override
    public synchronized void run() {
      // Without an EGL surface nothing is created; FrameDrawer calls run again later while
      // pendingPlayer is set.
      if (eglBase != null && eglBase.hasSurface()) {
        this.textureId = ChatBaseUtils.createExternalOesTexture();
        this.surfaceTexture = new SurfaceTexture(this.textureId);
        this.surface = new Surface(this.surfaceTexture);
        // On each new decoded frame, the listener latches it with updateTexImage and draws it. If
        // there is no EGL surface, the frame is left unlatched and pendingUpdate is set instead.
        this.surfaceTexture.setOnFrameAvailableListener(
            new SurfaceTexture.OnFrameAvailableListener() {
              @Override
              public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                if (GlRenderer.this.eglBase != null && GlRenderer.this.eglBase.hasSurface()) {
                  GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
                  GLES20.glClear(16384);
                  if (GlRenderer.this.viewRender != null
                      && GlRenderer.this.textureHolder.hasSurface()) {
                    if (GlRenderer.this.textureHolder.surfaceTexture != null) {
                      // A failed latch is only printed, and drawing goes on with whatever the
                      // texture last held.
                      try {
                        GlRenderer.this.textureHolder.surfaceTexture.updateTexImage();
                      } catch (Throwable th) {
                        th.printStackTrace();
                      }
                    }

                    GlRenderer.this.viewRender.drawFrame(
                        GlRenderer.this.textureHolder.surfaceTexture,
                        GlRenderer.this.textureHolder.textureId,
                        GlRenderer.this.frameTimestamp);
                  }

                  GlRenderer.this.eglBase.swapBuffers(-1L);
                } else {
                  MediaUtils.logInfo("SSZVideoPlayerEgl", "Dropping frame - No surface");
                  GlRenderer.this.surfaceSetter.pendingUpdate = true;
                }
              }
            });
        // Handing over the Surface happens once: pendingPlayer is cleared so a later run does not
        // set it on the same player again.
        if (this.pendingPlayer != null) {
          this.pendingPlayer.setSurface(this.surface);
          this.pendingPlayer = null;
        }
      }
    }
  }
}
