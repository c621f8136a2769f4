package com.dalveren.sz.videoengine.view;

/**
 * Runs on the render thread: lifts a pause and restarts the render loop at once, dropping any
 * queued loop run so only one chain stays scheduled.
 */
public final class StartRenderTask implements Runnable {
    public final SurfaceRenderer renderer;

    public StartRenderTask(SurfaceRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.stopRequested = false;
        new RenderRetryTask(renderer).run();
    }
}
