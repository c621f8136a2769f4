/*
 * Runnable that flushes the source's render pipeline, the same call pause posts; it is skipped
 * when the renderer is null.
 */
package com.dalveren.sz.mediacamera.video;

import com.dalveren.sz.mediacamera.video.renders.RenderPipeline;

public class RendererRefreshTask implements Runnable {
    public final VideoSource source;

    public RendererRefreshTask(VideoSource source) {
        this.source = source;
    }

    @Override
    public void run() {
        RenderPipeline renderer = source.renderer;
        if (null != renderer)
            renderer.flush();
    }
}
