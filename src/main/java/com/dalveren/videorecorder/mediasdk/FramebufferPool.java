package com.dalveren.videorecorder.mediasdk;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

/**
 * The framebuffers a filter chain draws into, kept for reuse. obtain hands out one whose texture
 * is not the frame's input texture, sized to the frame; detach gives back its texture as the
 * frame's new input, and the framebuffer stays in the pool for a later frame. All calls need the
 * chain's GL context.
 */
public class FramebufferPool {

    private final List<FramebufferTexture> framebuffers = new ArrayList<>();

    public FramebufferTexture obtain(int width, int height, int inputTextureId) {
        FramebufferTexture target = null;
        for (FramebufferTexture framebuffer : framebuffers) {
            if (framebuffer.texture != inputTextureId) {
                target = framebuffer;
                break;
            }
        }
        if (target == null) {
            target = new FramebufferTexture(GLES20.GL_RGBA);
            framebuffers.add(target);
        }
        target.resize(width, height);
        return target;
    }

    public int detach(FramebufferTexture framebuffer) {
        return framebuffer.texture;
    }

    public void release() {
        for (FramebufferTexture framebuffer : framebuffers) {
            framebuffer.release();
        }
        framebuffers.clear();
    }
}
