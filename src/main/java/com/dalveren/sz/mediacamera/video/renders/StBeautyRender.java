package com.dalveren.sz.mediacamera.video.renders;

import android.content.Context;
import com.dalveren.sz.mediacamera.contracts.render.RenderBindings;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderTarget;

/**
 * Stand-in for the SenseTime beauty engine (a native device library, a renderer stage of
 * RenderPipeline): it lets the pipeline run and leaves each frame as it is handed on.
 */
public class StBeautyRender implements RenderTarget {

    public final Context context;
    public final int beautyType;

    public StBeautyRender(Context context, int beautyType) {
        this.context = context;
        this.beautyType = beautyType;
    }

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
