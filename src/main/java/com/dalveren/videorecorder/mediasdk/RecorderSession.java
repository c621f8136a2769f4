package com.dalveren.videorecorder.mediasdk;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

/**
 * The render context's pool of framebuffers: obtain hands out a free one resized to the frame (or
 * makes a new RGBA one), recycle gives it back for a later frame, release deletes them all. Its
 * monitor also serves as a frame's lock. All GL calls need the owning GL context.
 */
public class RecorderSession {

    private final List<FramebufferTexture> free = new ArrayList<>();
    private final List<FramebufferTexture> all = new ArrayList<>();

    public synchronized FramebufferTexture obtain(int width, int height) {
        FramebufferTexture framebuffer;
        if (free.isEmpty()) {
            framebuffer = new FramebufferTexture(GLES20.GL_RGBA);
            all.add(framebuffer);
        } else {
            framebuffer = free.remove(free.size() - 1);
        }
        framebuffer.resize(width, height);
        return framebuffer;
    }

    public synchronized void recycle(FramebufferTexture framebuffer) {
        if (framebuffer != null && all.contains(framebuffer) && !free.contains(framebuffer)) {
            free.add(framebuffer);
        }
    }

    public synchronized void release() {
        for (FramebufferTexture framebuffer : all) {
            framebuffer.release();
        }
        all.clear();
        free.clear();
    }
}
