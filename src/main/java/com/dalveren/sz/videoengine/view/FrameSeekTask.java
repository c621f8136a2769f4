package com.dalveren.sz.videoengine.view;

/**
 * Runs on the render thread when looped playback starts over: moves the renderer and its frame
 * source to the given time, so the next frame drawn is the one at that time.
 */
public class FrameSeekTask implements Runnable {
    public final SurfaceRenderer renderer;
    public final long timeUs;

    public FrameSeekTask(SurfaceRenderer renderer, long timeUs) {
        this.renderer = renderer;
        this.timeUs = timeUs;
    }

    @Override
    public void run() {
        renderer.lastPresentTime = timeUs;
        if (renderer.frameProvider != null && renderer.renderContext != null) {
            renderer.frameProvider.seekFrame(timeUs, renderer.renderContext);
        }
    }
}
