/*
 * Holds the render-thread state for a preview surface and drives its frame loop. SurfaceBinder
 * attaches the EGL window surface and either starts renderLoop or draws one frame. renderLoop
 * paces itself by frameIntervalNs under timingLock, calls drawFrame, swaps buffers and reposts
 * itself; when a looping clip ends, it seeks back to 0. drawFrame moves lastPresentTime forward
 * one frame per call and reports progress or completion to engineCallback. SafeHandler runs an
 * error callback before rethrowing any exception raised while a message is dispatched.
 */
package com.dalveren.sz.videoengine.view;

import static android.opengl.GLES20.GL_COLOR_BUFFER_BIT;
import static android.opengl.GLES20.GL_FRAMEBUFFER;
import static android.opengl.GLES20.GL_UNPACK_ALIGNMENT;
import static android.opengl.GLES20.glBindFramebuffer;
import static android.opengl.GLES20.glClear;
import static android.opengl.GLES20.glClearColor;
import static android.opengl.GLES20.glPixelStorei;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.dalveren.sz.graphics.GraphicsConfig;
import com.dalveren.sz.graphics.eglrender.EglBase;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.videoengine.EngineCallback;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.FrameSource;

import com.dalveren.videorecorder.mediasdk.FramebufferTexture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SurfaceRenderer {
    public final Object surfaceLock = new Object();
    public final Object timingLock = new Object();      // 防止时序修改的 竞争条件
    public final Object frameLock = new Object();
    /**
     * Minimum gap between frames in nanoseconds: 0 or less means no pacing, and Long.MAX_VALUE
     * means the loop draws nothing. renderLoop reads it under timingLock.
     */
    public long frameIntervalNs;
    /**
     * Earliest time for the next paced frame; it moves forward one interval per frame drawn and
     * never falls behind the current time.
     */
    public long nextFrameTimeNs;
    public final SurfaceBinder surfaceBinder = new SurfaceBinder();
    /**
     * Set after the frame source's prepare, so prepare runs only once per renderer.
     */
    public boolean initialized = false;
    public FrameSource frameProvider;
    public int outputWidth;
    public int outputHeight;
    public EglBase eglRender;
    /**
     * Time of the next frame to draw, in the units of durationUs; it is reset to 0 when playback
     * loops.
     */
    public long lastPresentTime = 0;
    public final String name;
    public RenderContext renderContext;
    // Guards creating and dropping the render thread's handler.
    public final Object handlerLock = new Object();
    public Handler handler;
    /**
     * When true, renderLoop removes its pending callbacks after drawing a frame.
     */
    public boolean stopRequested = false;
    public EngineCallback engineCallback;
    public boolean restartPending = false;
    // Set once the window surface has been detached and released (PostRenderTask).
    public boolean surfaceReleased = false;
    // Offscreen target and queued frames of this renderer; ReleaseTask frees them.
    public FramebufferTexture framebufferTexture;
    public final List<Runnable> pendingFrames = new ArrayList<>();
    public Runnable renderLoop = new Runnable() {
        @Override
        public void run() {
            // Without an attached window surface nothing is drawn or reposted; SurfaceBinder
            // restarts the loop once a surface exists.
            if (eglRender != null && eglRender.hasSurface()) {
                long startTimApe = System.nanoTime();
                boolean renderIt = true;
                // 检查是否超过 FPS 限制
                synchronized (timingLock) {
                    // 边界: Long.MAX_VALUE 代表跳过渲染
                    if (frameIntervalNs != Long.MAX_VALUE) {
                        // 边界: 未设置帧率代表不限制
                        if (frameIntervalNs > 0) {
                            long nowNs = System.nanoTime();
                            if (nowNs < nextFrameTimeNs) {
                                // Too early, so the loop is reposted for the remaining time,
                                // truncated to milliseconds; for example, 12.7 ms left posts a 12
                                // ms delay.
                                long delayMillis = (nextFrameTimeNs - nowNs) / 1000000;
                                if (handler != null) {
                                    handler.postDelayed(renderLoop, delayMillis);
                                }
                                renderIt = false;
                            } else {
                                // For example, with a 33,333,333 ns interval, next at 100 ms and
                                // now at 150 ms, next becomes about 133.3 ms and is then raised to
                                // 150 ms. A late frame therefore does not trigger a burst of
                                // catch-up frames.
                                nextFrameTimeNs += frameIntervalNs;
                                // 下一帧时间与当前时间取大者, 重新对齐
                                nextFrameTimeNs = Math.max(nextFrameTimeNs, nowNs);
                            }
                        }
                    } else {
                        renderIt = false;
                    }
                }
                // With no frameProvider the loop stops, because nothing reposts it.
                if (renderIt != false && frameProvider != null) {
                    boolean renderContinue = drawFrame(true);
                    long drawFrameEndTimApe = System.nanoTime();
                    eglRender.swapBuffers(-1); // 显示到 Surface
                    long endTimApe = System.nanoTime();
                    long workTimeNs = endTimApe - startTimApe;
                    if (renderContinue) {
                        // The delay is the interval minus this frame's work time, clamped at 0; a
                        // 33.3 ms interval with 10 ms of work reposts after about 23 ms.
                        long delayIntervalNs = frameIntervalNs - workTimeNs;
                        if (delayIntervalNs < 0) {
                            delayIntervalNs = 0;
                        }
                        if (handler != null) {
                            long delayMillis = TimeUnit.NANOSECONDS.toMillis(delayIntervalNs);
                            handler.postDelayed(renderLoop, delayMillis);
                        }
                    } else {
                        // 循环播放
                        if (renderContext.engineConfig.loop) {
                            // 重置播放进度
                            lastPresentTime = 0;
                            if (handler != null) {
                                // The seek is posted before the loop restart on the same handler,
                                // so it runs first. Without loop, the chain ends here.
                                handler.post(new FrameSeekTask(SurfaceRenderer.this, 0));
                            }
                            if (handler != null) {
                                handler.postDelayed(renderLoop, 0); // 不设置延迟执行
                            }
                        }
                    }
                    // Removes every posted renderLoop callback, including the one just posted
                    // above.
                    if (stopRequested) {
                        if (handler != null) {
                            handler.removeCallbacks(renderLoop);
                        }
                    }
                }
            }
        }
    };

    public SurfaceRenderer(String name) {
        this.name = name;
    }

    /*
    渲染一帧, 没有帧源时只清除背景
     */
    public static void renderOnce(SurfaceRenderer _this) {
        // Needs eglRender to be non-null with a current surface; in this code only SurfaceBinder
        // calls it, right after makeCurrent.
        if (_this.frameProvider != null) {
            _this.drawFrame(false);
            _this.eglRender.swapBuffers(-1);
        } else {
            if (_this.renderContext != null) {
                GraphicsConfig bgColor = _this.renderContext.engineConfig.backgroundColor;
                glClearColor(bgColor.red, bgColor.green, bgColor.blue, bgColor.alpha);
            } else {
                // Without a render context, the surface is cleared to opaque white.
                glClearColor(1f, 1f, 1f, 1f);
            }
            glClear(GL_COLOR_BUFFER_BIT);
            _this.eglRender.swapBuffers(-1);
        }
    }

    /**
     * Returns whether another frame remains. When isSurface is false, it draws one interval behind
     * lastPresentTime.
     */
    public final boolean drawFrame(boolean isSurface) {
        if (frameProvider != null) {
            if (!initialized) {
                frameProvider.prepare(renderContext);
                initialized = true;
            }
            // One frame in microseconds by integer division; at 30 fps it is 33,333. frameRate
            // must be non-zero.
            long offset = 1000000 / renderContext.engineConfig.frameRate;
            long frameTime = lastPresentTime - (isSurface ? 0 : offset);
            frameProvider.renderFrame(frameTime, renderContext, null);
            frameProvider.initContext(renderContext);

            // After rendering at frameTime, the source is sought one frame ahead, while the export
            // below still uses frameTime.
            frameProvider.seekFrame(frameTime + offset, renderContext);
            SSZMediaOutputInfo outputInfo = frameProvider.exportFrame(frameTime, renderContext);

            // Framebuffer 0 is the window surface; it is cleared to the background colour before
            // the output is drawn at outputWidth by outputHeight.
            glBindFramebuffer(GL_FRAMEBUFFER, 0);
            GraphicsConfig bgColor = renderContext.engineConfig.backgroundColor;
            glClearColor(bgColor.red, bgColor.green, bgColor.blue, bgColor.alpha);
            glClear(GL_COLOR_BUFFER_BIT);
            renderContext.drawOutput(outputInfo, outputWidth, outputHeight);

            long durationUs = renderContext.engineConfig.durationUs;
            // For example, with durationUs 1,000,000 and an offset of 33,333, lastPresentTime
            // 980,000 gives 1,013,333, which is past the end, so -1 ends playback. At 950,000 it
            // gives 983,333 and reports progress (int) 98.33, which is 98.
            long nextFrame = frameTime + offset > durationUs ? -1 : frameTime + offset;
            if (nextFrame >= 0) {
                lastPresentTime = nextFrame;
                if (engineCallback != null) {
                    engineCallback.onProgress((int) (nextFrame * 1.0f / durationUs * 100.0f));
                }
            } else {
                if (engineCallback != null) {
                    // At the end, a message with what 111 goes to engineCallback instead of a
                    // progress report.
                    engineCallback.obtainMessage(111).sendToTarget();
                }
            }
            return nextFrame >= 0;
        }
        return false;
    }

    /*
    Runnable to attach the native window and draw a frame
    */
    public class SurfaceBinder implements Runnable {
        /**
         * Must be a Surface or a SurfaceTexture; any other type throws when attached, and null
         * makes run do nothing.
         */
        public Object surface;

        @Override
        public synchronized void run() {
            if (surface != null) {
                // Attaches only when EGL exists and has no surface yet, so posting the binder
                // again does not create a second surface.
                if (eglRender != null && eglRender.hasSurface() == false) {
                    // 仅支持 Surface 和 SurfaceTexture
                    if (surface instanceof Surface) {
                        eglRender.createSurface((Surface) surface);
                    } else if (surface instanceof SurfaceTexture) {
                        eglRender.createSurface((SurfaceTexture) surface);
                    } else {
                        throw new IllegalStateException("Invalid surface: " + surface);
                    }
                    eglRender.makeCurrent();
                    // An unpack alignment of 1 lets texture uploads take rows of any byte width.
                    glPixelStorei(GL_UNPACK_ALIGNMENT, 1);
                    // A pending start runs the loop instead of a single draw, and the flag is
                    // cleared so a later bind draws only once.
                    if (restartPending) {
                        restartPending = false;
                        renderLoop.run();
                    } else {
                        renderOnce(SurfaceRenderer.this);
                    }
                }
            }
        }
    }

    public static class SafeHandler extends Handler {
        public final Runnable errorCallback;

        public SafeHandler(Looper looper, Runnable errorCallback) {
            super(looper);
            this.errorCallback = errorCallback;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                // The error callback runs on the render thread before the exception is rethrown to
                // the looper.
                errorCallback.run();
                throw e;
            }
        }
    }
}
