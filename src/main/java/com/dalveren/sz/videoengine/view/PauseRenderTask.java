package com.dalveren.sz.videoengine.view;

/**
 * Runs on the render thread: stops the render loop after the frame in progress and drops its
 * queued runs; the last frame stays on the surface.
 */
public final class PauseRenderTask implements Runnable {
    public final SurfaceRenderer renderer;

    public PauseRenderTask(SurfaceRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.stopRequested = true;
        if (renderer.handler != null) {
            renderer.handler.removeCallbacks(renderer.renderLoop);
        }
    }
}
