package com.dalveren.videorecorder.mediasdk;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

/**
 * The render context's pool of framebuffers: obtain hands out a free one resized to the frame (or
 * makes a new RGBA one), skipping any whose texture is one of the given textures still being read,
 * recycle gives it back for a later frame and answers its texture, which the frame goes on with;
 * release deletes them all. Its monitor also serves as a frame's lock. All GL calls need the owning
 * GL context.
 */
public class RecorderSession {

    private final List<FramebufferTexture> free = new ArrayList<>();
    private final List<FramebufferTexture> all = new ArrayList<>();

    public synchronized FramebufferTexture obtain(int width, int height, int... texturesInUse) {
        FramebufferTexture framebuffer = null;
        for (int i = free.size() - 1; i >= 0 && framebuffer == null; i--) {
            if (!isInUse(free.get(i).texture, texturesInUse)) {
                framebuffer = free.remove(i);
            }
        }
        if (framebuffer == null) {
            framebuffer = new FramebufferTexture(GLES20.GL_RGBA);
            all.add(framebuffer);
        }
        framebuffer.resize(width, height);
        return framebuffer;
    }

    public synchronized int recycle(FramebufferTexture framebuffer) {
        if (framebuffer == null) {
            return -1;
        }
        if (all.contains(framebuffer) && !free.contains(framebuffer)) {
            free.add(framebuffer);
        }
        return framebuffer.texture;
    }

    private static boolean isInUse(int texture, int[] texturesInUse) {
        for (int inUse : texturesInUse) {
            if (inUse == texture) {
                return true;
            }
        }
        return false;
    }

    public synchronized void release() {
        for (FramebufferTexture framebuffer : all) {
            framebuffer.release();
        }
        all.clear();
        free.clear();
    }
}
