/*
 * Runnable that passes a boolean flag to the source's render pipeline as parameter 6, and does
 * nothing once the source's renderer has been set to null.
 */
package com.dalveren.sz.mediacamera.video;

import com.dalveren.sz.mediacamera.video.renders.RenderPipeline;

public class RendererEnableTask implements Runnable {
    public final VideoSource source;
    public final boolean enabled;

    public RendererEnableTask(VideoSource source, boolean enabled) {
        this.source = source;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        RenderPipeline renderer = source.renderer;
        if (null != renderer)
            renderer.setParam(6, enabled);
    }
}
