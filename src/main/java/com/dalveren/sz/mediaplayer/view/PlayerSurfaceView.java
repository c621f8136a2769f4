/*
 * A SurfaceView that passes its surface lifecycle and the player's video settings to an
 * EglVideoRenderer, so every GL step runs on the renderer's thread. The holder callbacks run on
 * the main thread. surfaceCreated queues creation of the EGL surface, surfaceChanged stores the
 * new size and repaints, and surfaceDestroyed waits until the render thread has released the EGL
 * surface. setPlayer either reuses the renderer's existing SurfaceTexture or leaves the player
 * pending until that texture is built.
 */
package com.dalveren.sz.mediaplayer.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.android.exoplayer2.n0;
import com.google.android.exoplayer2.v0;
import com.dalveren.sz.mediaplayer.contracts.PlayerEventListener;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;

import java.util.concurrent.CountDownLatch;

public class PlayerSurfaceView extends SurfaceView
    implements SurfaceHolder.Callback, PlayerRenderTarget {

  public final String resourceName;
  public final EglVideoRenderer renderer;

  public PlayerSurfaceView(Context context) {
    super(context);
    // The render thread's name takes this view's resource entry name as a prefix, or no prefix
    // when the view has no id.
    this.resourceName = getResourceName();
    this.renderer = new EglVideoRenderer(this.resourceName, context);
    getHolder().addCallback(this);
    setZOrderMediaOverlay(true);
    }

  /**
   * Raising drawSuppressed first makes the next surface attach skip its drawFrame pass.
   */
  public void setPlayer(n0.c videoComponent) {
    this.renderer.drawSuppressed = true;
    v0 player = (v0) videoComponent;
    player.O(this.renderer);
        // If the texture already exists, the old Surface is released and a fresh one on the same
        // SurfaceTexture is handed to the player on the calling thread.
        if (this.renderer.frameTask.hasSurface()) {
      player.H();
            if (this.renderer.frameTask.surface != null) {
          this.renderer.frameTask.surface.release();
        }

        this.renderer.frameTask.surface = new Surface(this.renderer.frameTask.surfaceTexture);
          player.P(this.renderer.frameTask.surface);
    } else {
            // Otherwise the player waits in frameTask. That task runs on the render thread, or, if
            // no EGL surface exists yet, SurfaceAttachTask runs it later.
            this.renderer.frameTask.pendingPlayer = player;
            synchronized (this.renderer.lock) {
                if (this.renderer.renderHandler != null) {
                    this.renderer.renderHandler.post(this.renderer.frameTask);
                }
            }
    }

        // Sizes are zeroed after the hand-over is queued, so the new video's setVideoSize supplies
        // fresh ones.
        synchronized (this.renderer.lock) {
            if (this.renderer.renderHandler != null) {
                this.renderer.renderHandler.post(new ResetDimensionsTask(this.renderer));
            }
        }
    }

    public void setPlayerListener(PlayerEventListener playerListener) {
        this.renderer.playerListener = playerListener;
    }

    public View getView() {
      return this;
    }

  public void setEffectInfo(SSZRenderAbleInfo info) {
    if (this.renderer.videoRenderer != null) {
      this.renderer.videoRenderer.addRenderable(info);
    }
  }

  /**
   * At 90 or 270 degrees width and height are swapped, so a 1920x1080 video with rotation 90 is
   * stored as 1080x1920.
   */
  public void setVideoSize(int videoWidth, int videoHeight, int rotation) {
        synchronized (this.renderer.lock) {
            if (rotation != 90 && rotation != 270) {
                this.renderer.videoWidth = videoWidth;
                this.renderer.videoHeight = videoHeight;
            } else {
                this.renderer.videoWidth = videoHeight;
                this.renderer.videoHeight = videoWidth;
            }

            this.renderer.rotation = rotation;
            this.renderer.scheduleRender();
        }
  }

  public void setRenderMode(int mode) {
    synchronized (this.renderer.lock) {
      // A repaint is posted only on a real change, so setting the current mode again posts
      // nothing.
      if (mode != this.renderer.renderMode) {
        this.renderer.renderMode = mode;
        this.renderer.scheduleRender();
      }

    }
  }

  public void setRenderRotation(int rotation) {
    synchronized (this.renderer.lock) {
      if (rotation != this.renderer.renderRotation) {
        this.renderer.renderRotation = rotation;
        this.renderer.scheduleRender();
      }

    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    MediaHelper.checkMainThread();
    Surface surface = holder.getSurface();
    EglVideoRenderer.SurfaceAttachTask surfaceTask = this.renderer.surfaceTask;
    // Written under the task's own monitor, the one its synchronized run holds.
    synchronized (surfaceTask) {
      surfaceTask.pendingSurface = surface;
    }
    synchronized (this.renderer.lock) {
      if (this.renderer.renderHandler != null) {
        this.renderer.renderHandler.post(this.renderer.surfaceTask);
      }
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    MediaHelper.checkMainThread();
    Log.i("SSZPreviewRendererView", "surfaceChanged: format: " + format + " size: "
        + width + "x" + height);
    synchronized (this.renderer.lock) {
      this.renderer.surfaceWidth = width;
      this.renderer.surfaceHeight = height;
      this.renderer.scheduleRender();
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    MediaHelper.checkMainThread();
    // The main thread blocks on this latch until ReleaseSurfaceTask runs the callback, so the EGL
    // surface is released before this callback returns.
    CountDownLatch completionLatch = new CountDownLatch(1);
    Runnable completionCallback = new Runnable() {
      @Override
      public void run() {
        completionLatch.countDown();
      }
    };
    MediaUtils.logInfo("HELGA", "before releaseEglSurfce");
    this.renderer.drawSuppressed = false;
    EglVideoRenderer.SurfaceAttachTask surfaceTask = this.renderer.surfaceTask;
    synchronized (surfaceTask) {
      // Clearing the pending surface makes any SurfaceAttachTask still queued return without
      // creating a surface.
      surfaceTask.pendingSurface = null;
    }
    Handler renderHandler = this.renderer.renderHandler;
    if (renderHandler != null) {
      // Posting at the front lets the release run before queued work, which it then removes; with
      // no handler the latch is released directly, so the wait below cannot hang.
      renderHandler.postAtFrontOfQueue(new ReleaseSurfaceTask(this.renderer, completionCallback));
    } else {
      completionCallback.run();
    }
    MediaHelper.awaitUninterruptibly(completionLatch);
  }

  private String getResourceName() {
    try {
      // A view without an id makes getResourceEntryName throw, which gives an empty prefix.
      return getResources().getResourceEntryName(getId()) + ": ";
    } catch (Resources.NotFoundException e) {
      return "";
    }
  }
}
