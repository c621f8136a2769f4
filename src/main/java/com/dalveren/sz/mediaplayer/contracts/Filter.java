package com.dalveren.sz.mediaplayer.contracts;

import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;

/**
 * One stage of the preview's filter chain: it draws onto the frame the render state carries, and
 * takes the chain's messages (type 0 sets what it renders; no arguments clears it).
 */
public interface Filter {

    SSZRenderAbleInfo getRenderable();

    void process(RenderState state);

    void onMessage(int type, RenderState state, Object... args);

    void release();

    /**
     * Whether a message came without arguments; the filters hand this to FilterHelper.
     */
    boolean validateArgs(Object... args);
}
