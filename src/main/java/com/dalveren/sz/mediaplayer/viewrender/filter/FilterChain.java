package com.dalveren.sz.mediaplayer.viewrender.filter;

import android.opengl.GLES20;

import com.dalveren.sz.graphics.GlProgram;
import com.dalveren.sz.mediaplayer.contracts.Filter;
import com.dalveren.sz.mediaplayer.contracts.RenderState;
import com.dalveren.videorecorder.mediasdk.FramebufferTexture;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The preview's filter chain. Each frame the player's OES texture is copied into a pooled 2D
 * framebuffer, the director and graphics filters replace it with their output, the result is drawn
 * to the display, and the template and offline overlays are drawn on top. Messages go to every
 * filter. All calls need the preview's GL context.
 */
public class FilterChain {

    public final List<Filter> textureFilters = new ArrayList<>();
    public final List<Filter> overlayFilters = new ArrayList<>();
    public GlProgram inputProgram = new GlProgram(true);
    public GlProgram outputProgram = new GlProgram(false);

    public FilterChain() {
        textureFilters.add(new DirectorFilter());
        textureFilters.add(new GraphicsRenderFilter());
        overlayFilters.add(new TemplateRenderFilter());
        overlayFilters.add(new OfflineRenderFilter());
    }

    public void process(RenderState state) {
        // Stage 1 is the player's external texture: it becomes a 2D texture the filters can sample.
        if (state.stage == 1) {
            FramebufferTexture input = state.framebufferPool.obtain(state.previewWidth, state.previewHeight, state.textureId);
            input.beginRender();
            inputProgram.draw(state.projectionMatrix, state.textureMatrix, state.transformMatrix, state.textureId);
            input.restoreState();
            state.textureId = state.framebufferPool.detach(input);
            state.projectionMatrix.idt();
            state.textureMatrix.idt();
            state.transformMatrix.idt();
            state.stage = 2;
        }
        for (Filter filter : textureFilters) {
            filter.process(state);
        }
        GLES20.glViewport(0, 0, state.displayWidth, state.displayHeight);
        outputProgram.draw(state.projectionMatrix, state.textureMatrix, state.transformMatrix, state.textureId);
        for (Filter filter : overlayFilters) {
            filter.process(state);
        }
    }

    public void onMessage(int type, RenderState state, Object... args) {
        for (Filter filter : textureFilters) {
            filter.onMessage(type, state, args);
        }
        for (Filter filter : overlayFilters) {
            filter.onMessage(type, state, args);
        }
    }

    /** What the chain shows now: the first filter's renderable, or null. */
    public SSZRenderAbleInfo getRenderInfo() {
        for (Filter filter : textureFilters) {
            if (filter.getRenderable() != null) {
                return filter.getRenderable();
            }
        }
        for (Filter filter : overlayFilters) {
            if (filter.getRenderable() != null) {
                return filter.getRenderable();
            }
        }
        return null;
    }

    public void release() {
        for (Filter filter : textureFilters) {
            filter.release();
        }
        for (Filter filter : overlayFilters) {
            filter.release();
        }
        inputProgram.release();
        outputProgram.release();
    }
}
