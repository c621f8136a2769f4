/*
 * Plays an OfflineRender at each frame's timestamp for renderables of type 3 or 11, and leaves the
 * state's texture and matrices unchanged. Message type 0 replaces or clears the renderer, and
 * message type 3 seeks it. clearRenderer resets the renderer and its renderable together.
 */
package com.dalveren.sz.mediaplayer.viewrender.filter;

import com.dalveren.sz.mediaplayer.contracts.Filter;
import com.dalveren.sz.mediaplayer.contracts.FilterHelper;
import com.dalveren.sz.mediaplayer.contracts.RenderState;
import com.dalveren.videorecorder.offlinerender.OfflineRender;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;

public class OfflineRenderFilter implements Filter {

    public OfflineRender offlineRenderer;

    public SSZRenderAbleInfo currentRenderable;

    @Override
    public SSZRenderAbleInfo getRenderable() {
        // Returns null once the renderer is cleared, even if a renderable was set.
        return offlineRenderer != null ? currentRenderable : null;
    }

    @Override
    public void process(RenderState state) {
        OfflineRender renderer = offlineRenderer;
        if (renderer != null) {
            long ret = renderer.renderInAction(state.timestamp);
            // A result of -1 from renderInAction ends playback and releases the renderer.
            if (ret == -1) {
                clearRenderer();
            }
        }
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
                    if (renderable == null) {
                        clearRenderer();
                        return;
                    }
                    // Unlike GraphicsRenderFilter, any other render type clears the current
                    // renderer.
                    switch (renderable.renderType) {
                        case 11:
                        case 3:
                            break;
                        default:
                            clearRenderer();
                            return;
                    }
                    if (!renderable.isValid() || state == null) {
                        clearRenderer();
                    } else {
                        // currentRenderable is set before render runs, so if render throws, the
                        // catch clears both fields.
                        clearRenderer();
                        currentRenderable = renderable;
                        offlineRenderer = renderable.render(state.previewWidth, state.previewHeight);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    clearRenderer();
                }
                break;
            }
            case 3: {
                try {
                    // A missing or non-Long argument throws inside the try and is logged before
                    // seekTo is reached.
                    long seekTime = (long)args[0];
                    OfflineRender renderer = offlineRenderer;
                    if (renderer != null) {
                        renderer.seekTo(seekTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public final void clearRenderer() {
        OfflineRender renderer = offlineRenderer;
        if (renderer != null) {
            renderer.release();
            offlineRenderer = null;
        }
        currentRenderable = null;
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
