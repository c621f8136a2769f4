/*
 * Holds the state one render shares: configs, the EGL renderer, a recorder session, a report,
 * matrices, two GL programs and a queue of render tasks. Tasks are queued with addStep, then
 * runSteps sorts them by priority, runs each once against a media renderer and empties the queue.
 * drawFrame and drawOutput draw textures with the shared matrices, drawOutput fitting the output
 * into the viewport with bars. A pending-frame counter lets one thread wait, for at most two
 * seconds, until frames queued through onFrameQueued are all reported through onFrameConsumed.
 * release frees both GL programs and the recorder.
 */
package com.dalveren.sz.videoengine.context;

import android.content.Context;
import android.opengl.GLES20;

import com.dalveren.sz.graphics.GlProgram;
import com.dalveren.sz.graphics.eglrender.EglBase.EglSurfaceRenderer;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.mediasdk.mediautils.DynamicSoManager;
import com.dalveren.sz.mediasdk.mediautils.utils.CpuUtils;
import com.dalveren.sz.videoengine.EngineCallback;
import com.dalveren.sz.videoengine.config.EngineConfig;
import com.dalveren.sz.videoengine.config.VideoConfig2;
import com.dalveren.sz.videoengine.contracts.RenderTask;
import com.dalveren.videorecorder.mediasdk.RecorderSession;
import com.dalveren.videorecorder.report.entity.CompressResultEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RenderContext {
    public int maxSize;
    public int dpi;
    public CompressResultEntity report;


    public final EngineConfig engineConfig;
    public final VideoConfig2 config;
    public final EglSurfaceRenderer eglRenderer;
    public final RecorderSession recorder;

    // Matrix
    public final SSZMatrix4 projectionMatrix = new SSZMatrix4();
    public final SSZMatrix4 textureMatrix = new SSZMatrix4();
    public final SSZMatrix4 flipMatrix = new SSZMatrix4();
    public final SSZMatrix4 mvpMatrix = new SSZMatrix4();

    public List<RenderTask> renderSteps = new ArrayList<>();

    public GlProgram textureRenderer;
    public GlProgram outputRenderer;

    public Context context;
    public EngineCallback engine;

    public PendingFrameCounter frameCounter;

    public RenderContext(EngineConfig engineConfig,
            VideoConfig2 config,
            EglSurfaceRenderer eglRenderer) {
        // The size limit starts at 1024, and dpi starts at 0 so the check below fills it.
        this.maxSize = 1024;
        this.dpi = 0;
        this.frameCounter = new PendingFrameCounter();
        this.textureRenderer = new GlProgram(true);
        this.outputRenderer = new GlProgram(false);
        this.engineConfig = engineConfig;
        this.config = config;
        this.eglRenderer = eglRenderer;
        this.recorder = new RecorderSession();
        this.report = new CompressResultEntity();

        // Negating y mirrors the image vertically; drawFrame always uses this matrix, and
        // drawOutput uses it for reversed outputs.
        flipMatrix.scale(1.0f, -1.0f, 1.0f);
        context = DynamicSoManager.appContext;
        if (dpi == 0) {
            // Stores the performance level that CpuUtils reports for the app context, or 300 when
            // no app context is set.
            dpi = context != null ? CpuUtils.getPerformanceLevel(context) : 300;
        }
    }

    public synchronized void addStep(RenderTask step) {
        // Adding the same step twice is ignored, so it renders at most once per run.
        if (!renderSteps.contains(step)) {
            renderSteps.add(step);
        }
    }

    public synchronized void removeStep(RenderTask step) {
        renderSteps.remove(step);
    }

    /**
     * Holds the same lock as addStep and removeStep, so the queue can't change from another thread
     * while it is sorted and run.
     */
    public synchronized void runSteps(AbstractMediaRenderer mediaRenderer) {
        Collections.sort(renderSteps, new Comparator() {
            @Override
            public int compare(Object obj1, Object obj2) {
                RenderTask step1 = (RenderTask) obj1;
                RenderTask step2 = (RenderTask) obj2;
                // Ascending order: the step with the smaller priority value renders first.
                return step1.getPriority() - step2.getPriority();
            }

            @Override
            public boolean equals(Object obj) {
                return false;
            }
        });

        if (renderSteps.size() > 0) {
            for (int i = 0; i < renderSteps.size(); i++) {
                RenderTask step = renderSteps.get(i);
                step.render(this, mediaRenderer);
            }
            // The queue is emptied after every run, so a step must be added again to render on the
            // next frame.
            renderSteps.clear();
        }
    }

    public int drawFrame(GlTexture renderer) {
        // Only textures of type 2 are drawn, with 0 returned; a null renderer or any other type
        // returns -1 and draws nothing.
        if (renderer != null && renderer.type == 2) {
            textureRenderer.draw(projectionMatrix, flipMatrix, renderer.transform, renderer.textureId);
            return 0;
        }
        return -1;
    }

    public void drawOutput(SSZMediaOutputInfo outputInfo, int viewPortWidth, int viewPortHeight) {
        int outTexture = outputInfo.getTextureId();
        int outWidth = outputInfo.getTextureWidth();
        int outHeight = outputInfo.getTextureHeight();

        // Compares width-to-height ratios; for example, a 1080x1920 viewport has about 0.5625 and
        // a 1280x720 output about 1.778.
        float surfaceScale = viewPortWidth * 1.0f / viewPortHeight;
        float outputScale = outWidth * 1.0f / outHeight;
        int outputX;
        int outputY;
        int outputWidth;
        int outputHeight;
        // The small tolerance treats ratios that differ only by float rounding as equal, so the
        // output fills the whole viewport.
        if (Math.abs(surfaceScale - outputScale) < 0.000001f) {
            outputWidth = viewPortWidth;
            outputHeight = viewPortHeight;
            outputX = 0;
            outputY = 0;
        } else if (surfaceScale > outputScale) { //surface比较扁
            outputHeight = viewPortHeight;
            outputWidth = (int) (outputHeight * outputScale);
            outputY = 0;
            outputX = (viewPortWidth - outputWidth) / 2;
        } else {//surface比较高
            outputWidth = viewPortWidth;
            outputHeight = (int) (outputWidth / outputScale);
            outputX = 0;
            outputY = (viewPortHeight - outputHeight) / 2;
        }

        GLES20.glViewport(outputX, outputY, outputWidth, outputHeight);
        outputRenderer.draw(projectionMatrix, outputInfo.getIsReversed() ? flipMatrix : textureMatrix, mvpMatrix, outTexture);
    }

    /**
     * Nulls each GL program after releasing it, so a second call skips them; the recorder is final
     * and stays assigned.
     */
    public void release() {
        if (textureRenderer != null) {
            textureRenderer.release();
            textureRenderer = null;
        }
        if (outputRenderer != null) {
            outputRenderer.release();
            outputRenderer = null;
        }

        if (recorder != null) {
            recorder.release();
        }
    }


    // Waits up to 2 seconds while frames are still pending
    public void waitForPendingFrames() {
        PendingFrameCounter frameCounter = this.frameCounter;
        // The count is checked once without the lock and again inside it, so no wait starts if the
        // count reached zero in between.
        if (frameCounter.pendingCount.get() > 0) {
            synchronized (frameCounter.lock) {
                try {
                    if (frameCounter.pendingCount.get() > 0) {
                        // Returns early when onFrameConsumed notifies at zero; otherwise gives up
                        // after 2000 ms even with frames still pending.
                        frameCounter.lock.wait(2000L);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Restores the interrupt flag that wait cleared, so callers can still see the
                    // interrupt.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * Each queued frame must be matched by one onFrameConsumed call for waitForPendingFrames to be
     * woken.
     */
    public void onFrameQueued() {
        frameCounter.pendingCount.incrementAndGet();
    }

    public void onFrameConsumed() {
        PendingFrameCounter frameCounter = this.frameCounter;
        frameCounter.pendingCount.decrementAndGet();
        // Reaching zero wakes one thread blocked in waitForPendingFrames.
        if (frameCounter.pendingCount.get() == 0) {
            synchronized (frameCounter.lock) {
                frameCounter.lock.notify();
            }
        }
        // Resets the counter to 0 when more frames are consumed than were queued, so later queued
        // frames are counted from zero.
        if (frameCounter.pendingCount.get() < 0) {
            frameCounter.pendingCount.set(0);
        }
    }


}
