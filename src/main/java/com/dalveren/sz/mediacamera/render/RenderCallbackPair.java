/*
 * Pairs a preview view with a render event listener as a frame-rendered listener; RenderFrameTask
 * casts the renderer's listener to this type to report the view's first frame.
 */
package com.dalveren.sz.mediacamera.render;

import com.dalveren.sz.mediacamera.contracts.render.RenderEventListener;

public final class RenderCallbackPair implements EglRenderer.FrameRenderedListener {
    public final CameraPreviewView surfaceView;
    public final RenderEventListener callback;
    public RenderCallbackPair(CameraPreviewView surfaceView, RenderEventListener callback) {
        this.surfaceView = surfaceView;
        this.callback = callback;
    }
}
