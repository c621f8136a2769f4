package com.dalveren.sz.videoengine.view;

import com.dalveren.sz.graphics.eglrender.EglRender;
import com.dalveren.sz.graphics.eglrender.EglRender.EglSurfaceRenderer;

public final class RenderInitTask implements Runnable {
    public final RenderController renderer;

    public final EglSurfaceRenderer eglConfig;

    /**
     * Runs on the render thread. With no given context it creates a standalone EGL; otherwise it
     * creates one sharing objects with that context.
     */
    @Override
    public final void run() {
        if (this.eglConfig == null) {
            this.renderer.eglRender = EglRender.create(EglRender.DEFAULT_CONFIG);
        } else {
            this.renderer.eglRender = EglRender.createWithSharedContext(this.eglConfig, EglRender.DEFAULT_CONFIG);
        }
    }

    public RenderInitTask(RenderController renderer, EglSurfaceRenderer eglConfig) {
        this.renderer = renderer;
        this.eglConfig = eglConfig;
    }
}
