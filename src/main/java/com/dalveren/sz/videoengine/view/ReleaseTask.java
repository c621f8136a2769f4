/*
 * Tears down a SurfaceRenderer's GL state and empties its frame queue, counting down doneLatch at
 * the end so a caller waiting on the latch resumes only after teardown.
 */
package com.dalveren.sz.videoengine.view;

import android.opengl.GLES20;

import com.dalveren.sz.graphics.eglrender.EglBase;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.FrameSource;
import com.dalveren.videorecorder.mediasdk.FramebufferTexture;

import java.util.concurrent.CountDownLatch;

public final class ReleaseTask implements Runnable {
    public final SurfaceRenderer renderer;

    public final CountDownLatch doneLatch;
    @Override
    public final void run() {
        EglBase eglRender = this.renderer.eglRender;
        // With no window surface, a dummy pbuffer surface is created and made current so the GL
        // calls and releases below have a current context.
        if (eglRender != null && !eglRender.hasSurface()) {
            this.renderer.eglRender.createDummyPbufferSurface();
            this.renderer.eglRender.makeCurrent();
        }
        // The program unbind is issued while holding the lock shared through EglBase.
        synchronized (EglBase.lock) {
            GLES20.glUseProgram(0);
        }
        FrameSource frameSource = this.renderer.frameProvider;
        if (frameSource != null) {
            // The frame source is unmuted before the renderer drops its reference.
            frameSource.setMuted(false);
            this.renderer.frameProvider = null;
        }
        RenderContext renderContext = this.renderer.renderContext;
        if (renderContext != null) {
            // The render context is released before EGL is, while the context made current above
            // still exists.
            renderContext.release();
            this.renderer.renderContext = null;
        }
        // Re-read after the steps above; the EGL base is detached before release and the field is
        // then cleared.
        EglBase currentEglRender = this.renderer.eglRender;
        if (currentEglRender != null) {
            currentEglRender.detachCurrent();
            this.renderer.eglRender.release();
            this.renderer.eglRender = null;
        }
        FramebufferTexture framebufferTexture = this.renderer.framebufferTexture;
        if (framebufferTexture != null) {
            framebufferTexture.release();
            this.renderer.framebufferTexture = null;
        }
        this.renderer.pendingFrames.clear();
        // Counted down last, after every resource field has been cleared.
        this.doneLatch.countDown();
    }

    public ReleaseTask(SurfaceRenderer renderer, CountDownLatch doneLatch) {
        this.renderer = renderer;
        this.doneLatch = doneLatch;
    }
}
