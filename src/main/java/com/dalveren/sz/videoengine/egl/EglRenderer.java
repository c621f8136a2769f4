package com.dalveren.sz.videoengine.egl;

import com.dalveren.sz.graphics.eglrender.EglBase;
import com.dalveren.sz.videoengine.contracts.EncodeOutput;

/**
 * Encoder output for the software encoder: an off-screen EGL surface on a context shared with the
 * engine's, so the decoder worker can draw each frame into its framebuffer and read the pixels
 * back. There is no window to present to, so time stamps and swaps only report success.
 */
public class EglRenderer implements EncodeOutput {

    public final int width;
    public final int height;
    public final EglBase.EglSurfaceRenderer sharedContext;

    public EglBase eglBase;

    public EglRenderer(int width, int height, EglBase.EglSurfaceRenderer sharedContext) {
        this.width = width;
        this.height = height;
        this.sharedContext = sharedContext;
    }

    @Override
    public boolean initSurface() {
        eglBase = EglBase.create(sharedContext, EglBase.DEFAULT_CONFIG);
        eglBase.createDummyPbufferSurface();
        return true;
    }

    @Override
    public boolean setPresentationTime(long presentationTimeUs) {
        return eglBase != null;
    }

    @Override
    public boolean swapBuffers() {
        return eglBase != null;
    }

    @Override
    public void makeCurrent() {
        if (eglBase != null) {
            eglBase.makeCurrent();
        }
    }

    @Override
    public void release() {
        if (eglBase != null) {
            eglBase.releaseSurface();
            eglBase.release();
            eglBase = null;
        }
    }
}
