package com.dalveren.sz.videoengine.view;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

/**
 * Runs on the render thread when a render task threw (SurfaceRenderer.SafeHandler): logs it and
 * drops the scheduled render loop, so the failing frame is not drawn again and again.
 */
public class RenderErrorTask implements Runnable {
    public final SurfaceRenderer renderer;

    public RenderErrorTask(SurfaceRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        MediaUtils.logError("SSZStaticSurfaceView", renderer.name + " render task failed", null);
        if (renderer.handler != null) {
            renderer.handler.removeCallbacks(renderer.renderLoop);
        }
    }
}
