package com.dalveren.videorecorder.mediasdk;

/**
 * The preview filter chain's form of the render session's framebuffer pool: obtain hands out a
 * framebuffer whose texture is not the frame's input texture, sized to the frame; detach gives
 * back its texture as the frame's new input and returns the framebuffer to the pool for a later
 * frame. All calls need the chain's GL context.
 */
public class FramebufferPool extends RecorderSession {

    public FramebufferTexture obtain(int width, int height, int inputTextureId) {
        return super.obtain(width, height, new int[] {inputTextureId});
    }

    public int detach(FramebufferTexture framebuffer) {
        return recycle(framebuffer);
    }
}
