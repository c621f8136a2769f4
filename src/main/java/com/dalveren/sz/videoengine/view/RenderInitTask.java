/*
 * Creates the renderer's EglBase with the default config, passing the given EglSurfaceRenderer, or
 * null when none is given. initRenderer runs it synchronously on the render thread.
 */
package com.dalveren.sz.videoengine.view;

import com.dalveren.sz.graphics.eglrender.EglBase;
import com.dalveren.sz.graphics.eglrender.EglBase.EglSurfaceRenderer;

public final class RenderInitTask implements Runnable {
    public final SurfaceRenderer renderer;

    public final EglSurfaceRenderer eglConfig;

    @Override
    public final void run() {
        if (this.eglConfig == null) {
            this.renderer.eglRender = EglBase.create(null, EglBase.DEFAULT_CONFIG);
        } else {
            this.renderer.eglRender = EglBase.create(this.eglConfig, EglBase.DEFAULT_CONFIG);
        }
    }

    public RenderInitTask(SurfaceRenderer renderer, EglSurfaceRenderer eglConfig) {
        this.renderer = renderer;
        this.eglConfig = eglConfig;
    }
}
