/*
 * Per-frame contract: process reads a GraphicResource and rewrites its texture fields in place,
 * while prepare, reset2 and release manage setup and teardown.
 */
package com.dalveren.sz.videoengine.graphicprocess;

import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.mediasdk.base.GraphicResource;
import com.dalveren.sz.videoengine.context.RenderContext;

public interface FrameProcessor {
    void prepare();

    void reset2();

    void release();

    void process(GraphicClip clip, RenderContext renderContext, AbstractMediaRenderer mediaRenderer, long renderTime, GraphicResource resource);

}
