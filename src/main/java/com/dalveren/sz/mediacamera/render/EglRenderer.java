package com.dalveren.sz.mediacamera.render;

import android.content.Context;
import android.opengl.GLES20;
import android.os.Handler;
import android.view.Surface;

import com.dalveren.sz.graphics.eglrender.EglBase;
import com.dalveren.sz.mediacamera.contracts.VideoFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderTag;
import com.dalveren.sz.mediacamera.contracts.render.Renderer;
import com.dalveren.sz.mediacamera.graphics.CaptureRequest;
import com.dalveren.videorecorder.mediasdk.FramebufferTexture;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Draws camera frames on its own render thread (renderHandler) into an EGL surface: the latest
 * frame waits in pendingFrame, RenderFrameTask draws it through frameRenderer and serves queued
 * picture requests. The owner starts the thread and creates the EGL context (CreateEglTask).
 */
public class EglRenderer {

    public static final String TAG = "SSZEglRenderer";
    public static final long LOG_INTERVAL_SEC = 5L;

    /**
     * Told after each rendered frame (RenderCallbackPair).
     */
    public interface FrameRenderedListener {
    }

    public final String name;
    public final Context context;

    public final Object handlerLock = new Object();
    public Handler renderHandler;

    public final Object frameLock = new Object();
    public VideoFrame pendingFrame;

    public volatile EglBase eglBase;
    public Renderer frameRenderer;
    public RenderTag frameOutput;
    public FrameRenderedListener renderListener;

    public final Object fpsReductionLock = new Object();
    public long minRenderPeriodNs;
    public long nextFrameTimeNs;

    public final List<CaptureRequest> captureRequests = new ArrayList<>();
    public FramebufferTexture captureFramebuffer;
    public TextureRenderer captureRenderer;

    public final Object statisticsLock = new Object();
    public long statisticsStartTimeNs;
    public int framesReceived;
    public int framesDropped;
    public int framesRendered;
    public long renderTimeNs;
    public long renderSwapBufferTimeNs;

    public final Runnable renderFrameRunnable = new RenderFrameTask(this);

    /**
     * Runs first on the render thread once the EGL context exists: the frame renderer asks for the
     * first camera frame.
     */
    public final Runnable initRunnable = new Runnable() {
        @Override
        public void run() {
            MediaUtils.logInfo(TAG, name + "render thread initialized");
            if (frameRenderer != null) {
                frameRenderer.prepare();
            }
        }
    };

    /**
     * Logs the frame statistics every LOG_INTERVAL_SEC and starts a new period.
     */
    public final Runnable statsRunnable = new Runnable() {
        @Override
        public void run() {
            long now = System.nanoTime();
            synchronized (statisticsLock) {
                long elapsedNs = now - statisticsStartTimeNs;
                if (elapsedNs > 0) {
                    float fps = framesRendered * TimeUnit.SECONDS.toNanos(1) / (float) elapsedNs;
                    MediaUtils.logInfo(TAG, name + "Frames received: " + framesReceived
                            + ". Dropped: " + framesDropped + ". Rendered: " + framesRendered
                            + ". Render fps: " + fps
                            + ". Average render time: " + average(renderTimeNs, framesRendered)
                            + " ns. Average swapBuffer time: "
                            + average(renderSwapBufferTimeNs, framesRendered) + " ns.");
                }
            }
            resetStatistics(now);
            synchronized (handlerLock) {
                if (renderHandler != null) {
                    renderHandler.removeCallbacks(this);
                    renderHandler.postDelayed(this, TimeUnit.SECONDS.toMillis(LOG_INTERVAL_SEC));
                }
            }
        }
    };

    public EglRenderer(String name, Context context) {
        this.name = name;
        this.context = context;
    }

    public static long average(long total, int count) {
        return count <= 0 ? 0 : total / count;
    }

    public void resetStatistics(long currentTimeNs) {
        synchronized (statisticsLock) {
            statisticsStartTimeNs = currentTimeNs;
            framesReceived = 0;
            framesDropped = 0;
            framesRendered = 0;
            renderTimeNs = 0;
            renderSwapBufferTimeNs = 0;
        }
    }

    public EglBase.EglSurfaceRenderer getEglContext() {
        EglBase base = eglBase;
        return base != null ? base.getEglContext() : null;
    }

    /**
     * Keeps the frame for the next render; a frame still waiting is dropped.
     */
    public void onFrame(VideoFrame frame) {
        synchronized (statisticsLock) {
            framesReceived++;
        }
        synchronized (handlerLock) {
            if (renderHandler == null) {
                MediaUtils.logInfo(TAG, name + "Dropping frame - Not initialized or already released.");
                frame.release();
                return;
            }
            boolean dropped = false;
            synchronized (frameLock) {
                if (pendingFrame != null) {
                    pendingFrame.release();
                    dropped = true;
                }
                pendingFrame = frame;
            }
            if (dropped) {
                synchronized (statisticsLock) {
                    framesDropped++;
                }
            }
            renderHandler.post(renderFrameRunnable);
        }
    }

    public void createEglSurface(final Surface surface) {
        synchronized (handlerLock) {
            if (renderHandler == null) {
                return;
            }
            renderHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (eglBase != null && !eglBase.hasSurface()) {
                        eglBase.createSurface(surface);
                        eglBase.makeCurrent();
                        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
                    }
                }
            });
        }
    }

    /**
     * Releases the EGL surface on the render thread, then runs completion; without a render
     * thread completion runs at once.
     */
    public void releaseEglSurface(Runnable completion) {
        synchronized (handlerLock) {
            if (renderHandler != null) {
                renderHandler.removeCallbacks(renderFrameRunnable);
                renderHandler.postAtFrontOfQueue(new ReleaseSurfaceTask(this, completion));
                return;
            }
        }
        completion.run();
    }

    /**
     * Releases the GL objects and the EGL context on the render thread, waits for it, then ends
     * the thread.
     */
    public void release() {
        MediaUtils.logInfo(TAG, name + "Releasing.");
        CountDownLatch latch = new CountDownLatch(1);
        synchronized (handlerLock) {
            if (renderHandler == null) {
                MediaUtils.logInfo(TAG, name + "Already released");
                return;
            }
            renderHandler.removeCallbacks(statsRunnable);
            renderHandler.postAtFrontOfQueue(new ReleaseRenderTask(this, latch));
            renderHandler.post(new QuitLooperTask(renderHandler.getLooper()));
            renderHandler = null;
        }
        boolean interrupted = false;
        while (true) {
            try {
                latch.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        synchronized (frameLock) {
            if (pendingFrame != null) {
                pendingFrame.release();
                pendingFrame = null;
            }
        }
        MediaUtils.logInfo(TAG, name + "Releasing done.");
    }
}
