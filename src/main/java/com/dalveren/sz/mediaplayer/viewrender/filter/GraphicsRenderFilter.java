/*
 * Draws the incoming frame into a pooled framebuffer, lays an OfflineRender over it for
 * renderables of type 6, and hands the result on as the next texture. Message type 0 swaps the
 * overlay and message type 3 seeks it. offlineRenderer and renderable change together, and
 * clearRenderer resets both.
 */
package com.dalveren.sz.mediaplayer.viewrender.filter;

import com.dalveren.sz.graphics.GlProgram;
import com.dalveren.sz.mediaplayer.contracts.Filter;
import com.dalveren.sz.mediaplayer.contracts.FilterHelper;
import com.dalveren.sz.mediaplayer.contracts.RenderState;
import com.dalveren.videorecorder.mediasdk.FramebufferTexture;
import com.dalveren.videorecorder.offlinerender.OfflineRender;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;

public class GraphicsRenderFilter implements Filter {

    public GlProgram graphics;
    public OfflineRender offlineRenderer;
    public SSZRenderAbleInfo renderable;

    public GraphicsRenderFilter() {
        this.graphics = new GlProgram(false);
    }

    @Override
    public SSZRenderAbleInfo getRenderable() {
        // Reports a renderable only while its renderer is alive. After a renderer returns -1 or is
        // cleared, this returns null.
        return offlineRenderer != null ? renderable : null;
    }

    @Override
    public void process(RenderState state) {
        // The framebuffer is obtained at the preview size, and the input texture id is passed to
        // the pool with it.
        FramebufferTexture framebufferTexture = state.framebufferPool.obtain(state.previewWidth, state.previewHeight, state.textureId);
        framebufferTexture.beginRender();

        GlProgram programGroup = graphics;
        programGroup.draw(state.projectionMatrix, state.textureMatrix, state.transformMatrix, state.textureId);

        OfflineRender renderer = offlineRenderer;
        if (renderer != null) {
            // A result of -1 ends the overlay and releases it, so later frames draw only the
            // input.
            long ret = renderer.renderInAction(state.timestamp);
            if (ret == -1) {
                clearRenderer();
            }
        }
        framebufferTexture.restoreState();
        // The detached texture becomes the input for the next filter. The draw has already applied
        // the matrices, so all three are reset to identity.
        state.textureId = state.framebufferPool.detach(framebufferTexture);
        state.projectionMatrix.idt();
        state.textureMatrix.idt();
        state.transformMatrix.idt();
    }

    @Override
    public void onMessage(int type, RenderState state, Object... args) {
        switch (type) {
            case 0: {
                try {
                    if (validateArgs(args)) {
                        clearRenderer();
                        return;
                    }
                    SSZRenderAbleInfo renderable = (SSZRenderAbleInfo) args[0];
                    // Other render types return without clearing, so any existing overlay stays.
                    if (renderable.renderType != 6) {
                        return;
                    }
                    if (renderable.isValid() && state != null) {
                        // The old renderer is released before the new one is created at the
                        // current preview size. If render throws, the catch clears again, so
                        // neither field keeps a stale value.
                        clearRenderer();
                        offlineRenderer = renderable.render(state.previewWidth, state.previewHeight);
                        this.renderable = renderable;
                    } else {
                        clearRenderer();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    clearRenderer();
                }
                break;
            }
            case 3: {
                try {
                    // A missing or non-Long argument throws inside the try and is logged, and the
                    // overlay is not seeked.
                    long seekTime = (long) args[0];
                    if (offlineRenderer != null) {
                        offlineRenderer.seekTo(seekTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public final void clearRenderer() {
        if (offlineRenderer != null) {
            offlineRenderer.release();
            offlineRenderer = null;
        }
        renderable = null;
    }

    @Override
    public void release() {
        clearRenderer();
    }

    @Override
    public boolean validateArgs(Object... args) {
        return FilterHelper.validateArgs(this, args);
    }
}
