package com.dalveren.sz.mediacamera.video.renders;

import com.dalveren.sz.mediacamera.contracts.render.RenderBindings;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderTarget;

/**
 * Stand-in for the engine-2 camera buffer upload (a GL renderer stage of RenderPipeline): it lets
 * the pipeline run and leaves each frame as it is handed on.
 */
public class BufferRenderer implements RenderTarget {

    @Override
    public void setParam(int key, Object value) {
    }

    @Override
    public void setMode(int mode) {
        RenderBindings.setFrameIndex(this, mode);
    }

    @Override
    public void addFrame(RenderFrame frame) {
        RenderBindings.bindFrame(this, frame);
    }

    @Override
    public void removeFrame(RenderFrame frame) {
    }

    @Override
    public void flush() {
    }

    @Override
    public void release() {
    }
}
