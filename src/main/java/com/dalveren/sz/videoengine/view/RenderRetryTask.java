/*
 * Restarts the render loop at once: any queued renderLoop callbacks are removed first, so only one
 * loop chain stays scheduled, and then the loop runs directly.
 */
package com.dalveren.sz.videoengine.view;

public class RenderRetryTask implements Runnable {
    public final SurfaceRenderer surfaceRenderer;

    public RenderRetryTask(SurfaceRenderer surfaceRenderer) {
        this.surfaceRenderer = surfaceRenderer;
    }

    @Override
    public void run() {
        if (surfaceRenderer.handler != null) {
            surfaceRenderer.handler.removeCallbacks(surfaceRenderer.renderLoop);
        }
        surfaceRenderer.renderLoop.run();
    }
}
