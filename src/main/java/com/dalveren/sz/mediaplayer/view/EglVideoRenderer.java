/*
 * Draws video frames onto a window surface with OpenGL ES on a private render thread.
 * SurfaceAttachTask wraps the view's Surface or SurfaceTexture in the EGL window surface.
 * SurfaceTextureTask then builds an external texture with its SurfaceTexture and Surface, and
 * hands that Surface to a waiting player. Each new frame arriving on that texture is latched,
 * drawn and swapped by its frame listener, while scheduleRender repaints the current frame at once
 * after a size or mode change. Size fields are written under lock by other threads and read on the
 * render thread, and the texture can only be built after the EGL surface exists.
 */
package com.dalveren.sz.mediaplayer.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.google.android.exoplayer2.b0;
import com.google.android.exoplayer2.n0;
import com.google.android.exoplayer2.v0;
import com.google.android.exoplayer2.video.n;
import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.graphics.ShaderProgram;
import com.dalveren.sz.graphics.eglrender.EglBase;
import com.dalveren.sz.mediaplayer.contracts.PlayerEventListener;
import com.dalveren.sz.mediaplayer.viewrender.PreviewRenderer;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

/**
 * Implements n only through b, which records the presentation time that every later draw passes to
 * PreviewRenderer.
 */
public class EglVideoRenderer implements n {

  public EglBase eglBase;
  public final SurfaceAttachTask surfaceTask;
  public final SurfaceTextureTask frameTask;
  public final PreviewRenderer videoRenderer;
  /**
   * Guards renderHandler and the size, mode and rotation fields that the view's setters change;
   * scheduleRender holds it while posting.
   */
  public final Object lock;
  public Handler renderHandler;
  public final Context applicationContext;
  public PlayerEventListener playerListener;
  /**
   * Written by b and read on the render thread at each draw; volatile lets that thread see the
   * newest value without taking lock.
   */
  public volatile long presentationTimeUs;

  public int videoWidth;
  public int videoHeight;
  public int rotation;
  /**
   * While true, the next call of the static drawFrame draws nothing; setPlayer raises it and
   * surfaceDestroyed lowers it.
   */
  public boolean drawSuppressed;
  public int renderMode;
  public int renderRotation;
  public int surfaceHeight;
  public int surfaceWidth;

  public EglVideoRenderer(String debugInfo, Context context) {
        this.surfaceTask = new SurfaceAttachTask();
        this.frameTask = new SurfaceTextureTask();
        this.drawSuppressed = false;
        this.lock = new Object();
        this.applicationContext = context.getApplicationContext();
        this.videoRenderer = new PreviewRenderer(this.applicationContext);
        // Posted tasks and redraws run on this thread, where SurfaceAttachTask makes the EGL
        // context current.
        HandlerThread thread = new HandlerThread(debugInfo + "EglRenderer");
        thread.start();
    this.renderHandler = new Handler(thread.getLooper());
    if (this.eglBase == null) {
      // The EglBase shares the players' EGL context from ChatBaseUtils.
      this.eglBase = EglBase.create(ChatBaseUtils.getInstance().getSharedContext());
    }
  }

  @Override
  public void b(long presentationTimeUs, long releaseTimeNs, b0 format) {
    this.presentationTimeUs = presentationTimeUs;
  }

  /**
   * Posting at the front of the queue lets the repaint run ahead of work already queued. Sizes are
   * read when it runs, not when posted, so several quick changes all show their latest values.
   * Without an EGL surface it only updates the preview size.
   */
  public final void scheduleRender() {
        synchronized (this.lock) {
            if (this.renderHandler != null) {
                this.renderHandler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        if (EglVideoRenderer.this.videoRenderer != null) {
                            EglVideoRenderer.this.videoRenderer.updatePreviewSize(EglVideoRenderer.this.videoWidth, EglVideoRenderer.this.videoHeight, EglVideoRenderer.this.surfaceWidth, EglVideoRenderer.this.surfaceHeight, EglVideoRenderer.this.renderMode, EglVideoRenderer.this.rotation);
                            if (EglVideoRenderer.this.eglBase != null && EglVideoRenderer.this.eglBase.hasSurface()) {
                                GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
                                GLES20.glClear(16384);
                                // A drawFrame result of 1 sends event 3904 with no extra data to
                                // the listener; the frame listener below makes the same check
                                // after each frame.
                                if (EglVideoRenderer.this.videoRenderer != null && EglVideoRenderer.this.frameTask.hasSurface() && EglVideoRenderer.this.videoRenderer.drawFrame(EglVideoRenderer.this.frameTask.surfaceTexture, EglVideoRenderer.this.frameTask.textureId, EglVideoRenderer.this.presentationTimeUs) == 1 && EglVideoRenderer.this.playerListener != null) {
                                    EglVideoRenderer.this.playerListener.onPlayEvent(3904, null);
                                }
                                EglVideoRenderer.this.eglBase.swapBuffers(-1L);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Called once an EGL surface is attached. It draws the last latched frame if the texture
     * exists, or else just clears to opaque black and swaps. The flag is cleared on every call, so
     * one suppression covers exactly one call.
     */
    public static void drawFrame(EglVideoRenderer renderer) {
        if (renderer.eglBase != null && renderer.eglBase.hasSurface() && !renderer.drawSuppressed) {
            if (renderer.frameTask.hasSurface()) {
                GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
                GLES20.glClear(16384);
                if (renderer.videoRenderer != null) {
                    renderer.videoRenderer.drawFrame(renderer.frameTask.surfaceTexture, renderer.frameTask.textureId, renderer.presentationTimeUs);
                }

                renderer.eglBase.swapBuffers(-1L);
            } else if (renderer.eglBase != null && renderer.eglBase.hasSurface()) {
                MediaUtils.logInfo("SSZVideoPlayerEgl", "clearSurface");
                GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
                GLES20.glClear(16384);
                renderer.eglBase.swapBuffers(-1L);
            }
        }

        renderer.drawSuppressed = false;
    }


  /**
   * Holds the view's Surface or SurfaceTexture until the render thread can wrap it in an EGL
   * surface. run is synchronized on this task, the same monitor the view holds when writing
   * pendingSurface.
   */
  public class SurfaceAttachTask implements Runnable {
    public Object pendingSurface;
    /**
     * Set by the frame listener when a frame arrives while no EGL surface exists, so run can latch
     * that frame once one does.
     */
    public boolean frameAvailable;

    public SurfaceAttachTask() {}

    @Override
    public synchronized void run() {
      // Returns at once if surfaceDestroyed cleared the surface or an EGL surface already exists,
      // so a second run creates no second surface.
      if (this.pendingSurface != null
          && EglVideoRenderer.this.eglBase != null
          && !EglVideoRenderer.this.eglBase.hasSurface()) {
        if (this.pendingSurface instanceof Surface) {
          EglVideoRenderer.this.eglBase.createSurface((Surface) this.pendingSurface);
        } else {
          if (!(this.pendingSurface instanceof SurfaceTexture)) {
            // Only a Surface or a SurfaceTexture can back the EGL surface here; anything else
            // throws on the render thread.
            throw new IllegalStateException("Invalid surface: " + this.pendingSurface);
          }

          EglVideoRenderer.this.eglBase.createSurface((SurfaceTexture) this.pendingSurface);
        }

        // The context must be current on this thread before the shader, the draw and
        // updateTexImage below.
        EglVideoRenderer.this.eglBase.makeCurrent();
        // The vertex shader samples alpha at texture x plus 0.5, and the fragment shader puts that
        // sample's red channel into the colour sample's alpha. For example, x of 0.2 takes colour
        // at 0.2 and alpha at 0.7, both then passed through u_stMatrix.
        if (EglVideoRenderer.this.videoRenderer != null) {
          // Shader for frames whose alpha mask sits beside the colour image
          ShaderProgram.create("uniform mat4 u_cameraMatrix;\nuniform mat4 u_modelMatrix;\nuniform mat4 u_stMatrix;\nattribute vec4 a_position;\nattribute vec4 a_texCoord;\nvarying vec2 v_texCoord;\nvarying vec2 v_texCoordAlpha;\nvoid main() {\ngl_Position = u_cameraMatrix * u_modelMatrix * a_position;\n v_texCoord = (u_stMatrix * a_texCoord).xy;\n vec4 alpha_texCoord = vec4(a_texCoord.x + 0.5, a_texCoord.y,a_texCoord.z,a_texCoord.w);\n v_texCoordAlpha = (u_stMatrix * alpha_texCoord).xy;\n }\n",
                  " #extension GL_OES_EGL_image_external : require\n precision mediump float;\n varying vec2 v_texCoord;\n varying vec2 v_texCoordAlpha;\n uniform samplerExternalOES u_texture;\n void main(){\n  vec4 alpha = texture2D(u_texture,v_texCoordAlpha);\n  vec4 rgb = texture2D(u_texture, v_texCoord);\n  rgb.a = alpha.r;\n  gl_FragColor = rgb;\n }");
        }

        drawFrame(EglVideoRenderer.this);
        // A frame dropped earlier is latched only now, after drawFrame, so it appears on the next
        // draw; the flag is then reset either way.
        if (this.frameAvailable) {
          EglVideoRenderer.this.frameTask.surfaceTexture.updateTexImage();
        }
        this.frameAvailable = false;
        // A player set before the EGL surface existed stayed pending, because frameTask did
        // nothing then; running it now builds the texture and hands over its Surface.
        if (EglVideoRenderer.this.frameTask.pendingPlayer != null) {
          EglVideoRenderer.this.frameTask.run();
        }
      }

    }
  }

  /**
   * Owns the external texture, the SurfaceTexture on it and the Surface given to the player; all
   * three are needed before any frame is drawn.
   */
  public class SurfaceTextureTask implements Runnable {
    public int textureId;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public n0.c pendingPlayer;

    public SurfaceTextureTask() {
    }

    /**
     * textureId stays 0 until run creates the texture, so a value of 0 or less counts as no
     * texture.
     */
    public boolean hasSurface() {
      return this.surfaceTexture != null && this.textureId > 0 && this.surface != null;
    }

    @Override
    public synchronized void run() {
      // Without an EGL surface the task returns at once and keeps pendingPlayer, so
      // SurfaceAttachTask can run it again later.
      if (EglVideoRenderer.this.eglBase != null && EglVideoRenderer.this.eglBase.hasSurface()) {
        this.textureId = ChatBaseUtils.createExternalOesTexture();
        this.surfaceTexture = new SurfaceTexture(this.textureId);
        this.surface = new Surface(this.surfaceTexture);
        // Each new frame is latched and drawn at once. A failed updateTexImage is only printed,
        // and the texture's previous content is drawn instead.
        this.surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
          @Override
          public void onFrameAvailable(SurfaceTexture texture) {
            if (EglVideoRenderer.this.eglBase != null && EglVideoRenderer.this.eglBase.hasSurface()) {
              GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
              GLES20.glClear(16384);
              if (EglVideoRenderer.this.videoRenderer != null && EglVideoRenderer.this.frameTask.hasSurface()) {
                SurfaceTexture frameTexture = EglVideoRenderer.this.frameTask.surfaceTexture;
                if (frameTexture != null) {
                  try {
                    frameTexture.updateTexImage();
                  } catch (Throwable t) {
                    t.printStackTrace();
                  }
                }
                if (EglVideoRenderer.this.videoRenderer.drawFrame(EglVideoRenderer.this.frameTask.surfaceTexture, EglVideoRenderer.this.frameTask.textureId, EglVideoRenderer.this.presentationTimeUs) == 1 && EglVideoRenderer.this.playerListener != null) {
                  EglVideoRenderer.this.playerListener.onPlayEvent(3904, null);
                }
              }

              EglVideoRenderer.this.eglBase.swapBuffers(-1L);
            } else {
              MediaUtils.logInfo("SSZVideoPlayerEgl", "Dropping frame - No surface");
              EglVideoRenderer.this.surfaceTask.frameAvailable = true;
            }

          }
        });
        // The player receives the Surface only after the listener is set. Clearing pendingPlayer
        // stops later runs from handing it over again.
        if (this.pendingPlayer != null) {
            ((v0) this.pendingPlayer).P(this.surface);
          this.pendingPlayer = null;
        }

      }
    }
  }
}
