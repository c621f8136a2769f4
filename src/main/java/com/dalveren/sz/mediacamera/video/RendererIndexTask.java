/*
 * Runnable that selects a pipeline mode by index through setMode rather than setParam; it does
 * nothing when the source's renderer is null.
 */
package com.dalveren.sz.mediacamera.video;

import com.dalveren.sz.mediacamera.video.renders.RenderPipeline;

public class RendererIndexTask implements Runnable {
    public final VideoSource source;
    public final int index;

    public RendererIndexTask(VideoSource source, int index) {
        this.source = source;
        this.index = index;
    }

    @Override
    public void run() {
        RenderPipeline renderer = source.renderer;
        if (null != renderer)
            renderer.setMode(index);
    }
}
