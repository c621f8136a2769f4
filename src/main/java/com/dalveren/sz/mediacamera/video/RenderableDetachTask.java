/*
 * Runnable that passes one renderable to the source's render pipeline as parameter 3; the attach
 * task sends the same argument type as 1.
 */
package com.dalveren.sz.mediacamera.video;

import com.dalveren.sz.mediacamera.video.renders.RenderPipeline;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;

public class RenderableDetachTask implements Runnable {
    public final VideoSource source;
    public final SSZRenderAbleInfo renderable;

    public RenderableDetachTask(VideoSource source, SSZRenderAbleInfo renderable) {
        this.source = source;
        this.renderable = renderable;
    }

    @Override
    public void run() {
        // A local copy keeps the null check and the call on one reference; a source that has been
        // released skips the call.
        RenderPipeline renderer = source.renderer;
        if (null != renderer)
            renderer.setParam(3, renderable);
    }
}
