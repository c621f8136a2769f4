package com.dalveren.sz.videoengine.extension;

import android.opengl.GLES20;

import com.dalveren.videorecorder.mediasdk.FramebufferTexture;

/**
 * The render target a buffer (YUV) frame is drawn into before the texture pipeline takes it over:
 * one RGBA framebuffer, made on first use and resized to each frame. Needs the GL context.
 */
public class ExtensionRenderer {
    public FramebufferTexture framebuffer;

    public FramebufferTexture acquire(int width, int height) {
        if (framebuffer == null) {
            framebuffer = new FramebufferTexture(GLES20.GL_RGBA);
        }
        framebuffer.resize(width, height);
        return framebuffer;
    }

    /** The texture the last frame was drawn into, -1 before any. */
    public int getTexture() {
        return framebuffer != null ? framebuffer.texture : -1;
    }

    public void release() {
        if (framebuffer != null) {
            framebuffer.release();
            framebuffer = null;
        }
    }
}
