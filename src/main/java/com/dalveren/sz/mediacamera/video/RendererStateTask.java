/*
 * Runnable that sends parameter 4 with a null value to the source's render pipeline, carrying no
 * data of its own; skipped after release.
 */
package com.dalveren.sz.mediacamera.video;

import com.dalveren.sz.mediacamera.video.renders.RenderPipeline;

public class RendererStateTask implements Runnable {
    public final VideoSource source;

    public RendererStateTask(VideoSource source) {
        this.source = source;
    }

    @Override
    public void run() {
        RenderPipeline renderer = source.renderer;
        if (null != renderer)
            renderer.setParam(4, null);
    }
}
