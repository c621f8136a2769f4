package com.dalveren.sz.mediacamera.render;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dalveren.sz.mediacamera.contracts.VideoFrame;
import com.dalveren.sz.mediacamera.contracts.render.FrameRenderer;
import com.dalveren.sz.mediacamera.contracts.render.RenderEventListener;

import java.util.concurrent.CountDownLatch;

/**
 * The camera preview: a SurfaceView whose surface the EglRenderer draws the camera frames into.
 */
public class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback, FrameRenderer {

    public final EglRenderer eglRenderer;
    public final Object stateLock = new Object();
    public boolean firstFrameShown;
    public int lastFrameWidth;
    public int lastFrameHeight;
    public int lastFrameRotation;
    public RenderEventListener renderListener;

    public CameraPreviewView(Context context) {
        super(context);
        this.eglRenderer = new EglRenderer("CameraPreviewView", context);
        getHolder().addCallback(this);
    }

    /**
     * Draws the frame; a change of its size or rotation refreshes the layout on the main thread.
     */
    public void renderFrame(VideoFrame frame) {
        boolean changed = false;
        synchronized (stateLock) {
            if (frame.getWidth() != lastFrameWidth || frame.getHeight() != lastFrameHeight
                    || frame.rotation != lastFrameRotation) {
                lastFrameWidth = frame.getWidth();
                lastFrameHeight = frame.getHeight();
                lastFrameRotation = frame.rotation;
                changed = true;
            }
        }
        if (changed) {
            post(new LayoutRefreshRunnable(this));
        }
        eglRenderer.onFrame(frame);
    }

    /**
     * The renderer fits each frame's aspect into the surface, so the surface keeps the view's
     * size.
     */
    public void updateLayout() {
        getHolder().setSizeFromLayout();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        eglRenderer.createEglSurface(holder.getSurface());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The renderer reads the surface size on every frame.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        final CountDownLatch latch = new CountDownLatch(1);
        eglRenderer.releaseEglSurface(new Runnable() {
            @Override
            public void run() {
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
