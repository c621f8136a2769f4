/*
 * Runnable that, when the renderer has an EglBase, detaches its context, releases its window
 * surface and sets surfaceReleased, and then always runs onDone.
 */
package com.dalveren.sz.videoengine.view;

import com.dalveren.sz.graphics.eglrender.EglBase;

public final class PostRenderTask implements Runnable {
    public final SurfaceRenderer renderer;

    public final Runnable onDone;

    @Override
    public final void run() {
        EglBase eglRender = this.renderer.eglRender;
        if (eglRender != null) {
            eglRender.detachCurrent();
            this.renderer.eglRender.releaseSurface();
            this.renderer.surfaceReleased = true;
        }
        this.onDone.run();
    }

    public PostRenderTask(SurfaceRenderer renderer, Runnable onDone) {
        this.renderer = renderer;
        this.onDone = onDone;
    }
}
