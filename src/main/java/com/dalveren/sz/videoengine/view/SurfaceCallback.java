package com.dalveren.sz.videoengine.view;

import static android.opengl.GLES20.GL_COLOR_BUFFER_BIT;
import static android.opengl.GLES20.GL_FRAMEBUFFER;
import static android.opengl.GLES20.glBindFramebuffer;
import static android.opengl.GLES20.glClear;
import static android.opengl.GLES20.glClearColor;

import android.view.SurfaceHolder;

import com.dalveren.sz.graphics.GraphicsConfig;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The SSZStaticSurfaceView's renderer: follows the view's surface (binds it on the render thread
 * when created, keeps its size, unbinds it when destroyed), limits the frame rate and draws single
 * frames handed to it.
 */
public class SurfaceCallback extends SurfaceRenderer implements SurfaceHolder.Callback {

    public SurfaceCallback(String name) {
        super(name);
    }

    /**
     * A frame rate of 0 or less stops rendering (Long.MAX_VALUE); otherwise frames are spaced one
     * interval apart, counted from now.
     */
    public void setFpsReduction(float frameRate) {
        synchronized (timingLock) {
            if (frameRate <= 0) {
                frameIntervalNs = Long.MAX_VALUE;
            } else {
                frameIntervalNs = (long) (TimeUnit.SECONDS.toNanos(1) / frameRate);
            }
            nextFrameTimeNs = System.nanoTime();
        }
    }

    /**
     * Draws the given output on the render thread (or the frame source's frame at frameTime when
     * there is no output) and presents it; dropped before init, after release or without a surface.
     */
    public void renderFrame(long frameTime, int currentFrame, int numberOfFrame, SSZMediaOutputInfo output, boolean forceRender, boolean export, long presentationTimeNs) {
        synchronized (handlerLock) {
            if (handler == null) {
                return;
            }
            handler.post(() -> {
                if (eglRender == null || !eglRender.hasSurface()) {
                    return;
                }
                lastPresentTime = frameTime;
                if (output == null || renderContext == null) {
                    renderOnce(this);
                    return;
                }
                glBindFramebuffer(GL_FRAMEBUFFER, 0);
                GraphicsConfig bgColor = renderContext.engineConfig.backgroundColor;
                glClearColor(bgColor.red, bgColor.green, bgColor.blue, bgColor.alpha);
                glClear(GL_COLOR_BUFFER_BIT);
                renderContext.drawOutput(output, outputWidth, outputHeight);
                eglRender.swapBuffers(presentationTimeNs);
            });
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        synchronized (handlerLock) {
            surfaceBinder.surface = holder.getSurface();
            surfaceReleased = false;
            if (handler != null) {
                handler.post(surfaceBinder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    /**
     * Waits until the render thread has let go of the surface, so the window can drop it.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CountDownLatch latch = new CountDownLatch(1);
        synchronized (handlerLock) {
            surfaceBinder.surface = null;
            if (handler == null) {
                return;
            }
            handler.removeCallbacks(renderLoop);
            handler.postAtFrontOfQueue(new PostRenderTask(this, latch::countDown));
        }
        MediaHelper.awaitUninterruptibly(latch);
    }
}
