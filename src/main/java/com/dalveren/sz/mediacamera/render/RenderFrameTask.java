/*
 * Renders the renderer's pending frame onto its EGL surface on the render thread. Frames are
 * dropped when there is no surface, while rendering is paused, or when fps reduction says it is
 * too early. When capture requests are waiting and frame processing returns a positive texture id,
 * it plays a shutter sound and redraws that texture into an offscreen buffer at most 720 pixels
 * wide. It then reads the pixels into a bitmap and hands the bitmap to each request. After the
 * swap it updates render statistics and reports the view's first rendered frame once.
 */
package com.dalveren.sz.mediacamera.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaActionSound;
import android.opengl.GLES20;

import com.dalveren.sz.mediacamera.apis.MediaCameraSession;
import com.dalveren.sz.mediacamera.apis.internal.BaseEventDispatcher;
import com.dalveren.sz.mediacamera.cameras.CameraCapturer;
import com.dalveren.sz.mediacamera.contracts.VideoFrame;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturerApi;
import com.dalveren.sz.mediacamera.contracts.render.RenderEventListener;
import com.dalveren.sz.mediasdk.camera.PictureSaver;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.videorecorder.mediasdk.FramebufferTexture;

import java.nio.ByteBuffer;

public final class RenderFrameTask implements Runnable {

  public final EglRenderer renderer;

  @Override
  public final void run() {
    long frameTimeNs;
    VideoFrame videoFrame;
    // The frame is taken and cleared under frameLock, so a run with nothing pending returns at
    // once and extra posted runs do no work.
    synchronized (renderer.frameLock) {
      videoFrame = renderer.pendingFrame;
      if (videoFrame == null) {
        return;
      }
      renderer.pendingFrame = null;
    }
    // Drop the frame when there is no EGL surface to draw on.
    if (renderer.eglBase == null || !renderer.eglBase.hasSurface()) {
      MediaUtils.logInfo("SSZEglRenderer", "Dropping frame - No surface");
      // Every path that ends processing releases the frame, including this early drop.
      videoFrame.release();
      return;
    }
    // Check if fps reduction is active.
    boolean shouldRenderFrame;
    synchronized (renderer.fpsReductionLock) {
      // Long.MAX_VALUE pauses rendering, zero or less renders every frame, and any other value is
      // a minimum gap between rendered frames.
      if (renderer.minRenderPeriodNs == Long.MAX_VALUE) {
        // Rendering is paused.
        shouldRenderFrame = false;
      } else if (renderer.minRenderPeriodNs <= 0) {
        shouldRenderFrame = true;
      } else {
        final long nowNs = System.nanoTime();
        if (nowNs < renderer.nextFrameTimeNs) {
          MediaUtils.logInfo("SSZEglRenderer", "Skipping frame rendering - fps reduction is active.");
          shouldRenderFrame = false; // Skip this frame.
        } else {
          // Schedule the next render time and render this frame now.
          renderer.nextFrameTimeNs = Math.max(
              renderer.nextFrameTimeNs + renderer.minRenderPeriodNs, nowNs);
          shouldRenderFrame = true;
        }
      }
    }
    // Taken after the fps check, so renderTimeNs covers drawing, capture and swap but not the wait
    // for the lock.
    frameTimeNs = System.nanoTime();
    if (shouldRenderFrame) {
      int width = renderer.eglBase.surfaceWidth();
      int height = renderer.eglBase.surfaceHeight();
      GLES20.glViewport(0, 0, width, height);
      GLES20.glClearColor(0, 0, 0, 1);
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
      // A positive result is used below as an RGB texture id to capture from. With zero, waiting
      // capture requests stay queued for a later frame.
      int processType = renderer.frameRenderer != null ? renderer.frameRenderer.process(videoFrame, width, height) : 0;
      if (!renderer.captureRequests.isEmpty() && processType > 0) {
        AudioManager audioManager = ((AudioManager) renderer.context.getSystemService(Context.AUDIO_SERVICE));
        int ringerMode = audioManager.getRingerMode();
        // The shutter sound plays only in normal ringer mode, not in silent or vibrate mode.
        if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
          playShutterSound();
        }

        if (renderer.captureFramebuffer == null) {
          renderer.captureFramebuffer = new FramebufferTexture(GLES20.GL_RGBA);
        }

        if (renderer.captureRenderer == null) {
          renderer.captureRenderer = new TextureRenderer(true);
        }

        // Capture at most 720 pixels wide.
        float scale = 1.0F;
        // For a surface 1080 wide, sw is about 0.667, so a 1080x1920 surface is captured at
        // 720x1280. A 640-wide surface gives sw 1.125, so the scale stays at 1.
        float sw = 720.0F / (float) renderer.eglBase.surfaceWidth();
        if (!(sw >= 1.0F)) {
          scale = sw;
        }

        int targetWidth = (int) ((float) renderer.eglBase.surfaceWidth() * scale);
        int targetHeight = (int) ((float) renderer.eglBase.surfaceHeight() * scale);
        renderer.captureFramebuffer.resize(targetWidth, targetHeight);
        renderer.captureFramebuffer.beginRender();
        if (renderer.captureRenderer != null) {
          // The frame is changed to point at the processed texture as type 10, which
          // TextureRenderer draws with its RGB program.
          videoFrame.textureType = 10;
          videoFrame.textureId = processType;
          renderer.captureRenderer.process(videoFrame, targetWidth, targetHeight);
        }

        // Four bytes per RGBA pixel; 720x1280 needs 3,686,400 bytes.
        ByteBuffer pixels = ByteBuffer.allocateDirect(targetWidth * targetHeight * 4);
        GLES20.glViewport(0, 0, targetWidth, targetHeight);
        GLES20.glReadPixels(0, 0, targetWidth, targetHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        // Restores the previous render target before the swap, so the capture does not replace
        // what goes to the screen.
        renderer.captureFramebuffer.restoreState();
        Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(pixels);
        boolean hasCapturer = false;
        CameraCapturerApi capturer = null;

        CameraCapturer cameraCapturer;
        // After this loop capturer holds the last request's camera, so onSnapshotFinished is called
        // at most once, on that camera.
        for (int i = 0; i < renderer.captureRequests.size(); ++i) {
          capturer = renderer.captureRequests.get(i).camera;
          if (capturer != null) {
            hasCapturer = true;
          }
        }

        if (hasCapturer && capturer != null) {
          try {
            cameraCapturer = (CameraCapturer) capturer;
            cameraCapturer.onSnapshotFinished();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        // Every request gets the same bitmap object.
        for (int i = 0; i < renderer.captureRequests.size(); ++i) {
          PictureSaver pictureSaver = renderer.captureRequests.get(i).pictureSaver;
          if (pictureSaver != null) {
            pictureSaver.onBitmapReady(bitmap);
          }
        }
        // Cleared only after a capture, so requests added while processing returned zero are kept.
        renderer.captureRequests.clear();
      }

      long swapStartNs = System.nanoTime();
      renderer.eglBase.swapBuffers(-1L);
      long swapEndNs = System.nanoTime();
      synchronized (renderer.statisticsLock) {
        renderer.framesRendered++;
        renderer.renderTimeNs += swapEndNs - frameTimeNs;
        renderer.renderSwapBufferTimeNs += swapEndNs - swapStartNs;
      }

      if (renderer.frameRenderer != null) {
        renderer.frameRenderer.prepare();
      }

      EglRenderer.FrameRenderedListener renderListener = renderer.renderListener;
      if (renderListener != null) {
        // The listener is cast to RenderCallbackPair; any other listener type would throw
        // ClassCastException here.
        CameraPreviewView surfaceView = ((RenderCallbackPair) renderListener).surfaceView;
        RenderEventListener callback = ((RenderCallbackPair) renderListener).callback;
        // The flag makes event 8003 go out only for the first frame rendered to this view while
        // the flag stays set.
        if (!surfaceView.firstFrameShown) {
          surfaceView.firstFrameShown = true;
          MediaUtils.logInfo("SurfaceViewRenderer", "Reporting first rendered frame. ");
          if (callback != null) {
            MediaCameraSession session = (MediaCameraSession) callback;
            BaseEventDispatcher dispatcher = session.featureEventDispatcher;
            if (dispatcher != null) {
              dispatcher.dispatchEvent(8003, null);
            }
          }
        }
      }
    }
    videoFrame.release();
  }

  public RenderFrameTask(EglRenderer renderer) {
    this.renderer = renderer;
  }

  /**
   * One sound object shared by all tasks, created on first use; the synchronized method serialises
   * creation and playback.
   */
  private static MediaActionSound shutterSound;

  public static synchronized void playShutterSound() {
    if (shutterSound == null) {
      shutterSound = new MediaActionSound();
    }
    shutterSound.play(MediaActionSound.SHUTTER_CLICK);
  }
}
