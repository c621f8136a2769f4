/*
 * Wraps an offscreen render target: a texture attached to its own framebuffer. resize must run
 * before rendering, because the texture has no storage and the size stays 0x0 until then.
 * bindForRender saves the caller's viewport and binding, and restoreState puts them back, so the
 * two go in pairs on a current GL context.
 */
package com.dalveren.videorecorder.mediasdk;

import android.opengl.GLES20;

import com.dalveren.sz.szthreadkit.MediaHelper;

public class FramebufferTexture {
    public final int framebuffer;
    public final int format;
    public final int texture;
    public int height;
    public int[] previousFramebuffer = new int[1];
    public int[] savedViewport = new int[4];
    public int width;

    public FramebufferTexture(int pixelFormat) {
        // Only these three pixel formats are allowed; any other value throws before a GL object is
        // created.
        switch (pixelFormat) {
            case 6407:
            case 6408:
            case 6409:
                this.format = pixelFormat;
                this.texture = MediaHelper.createTexture(3553);
                this.width = 0;
                this.height = 0;
                int[] tmp = new int[1];
                GLES20.glGenFramebuffers(1, tmp, 0);
                this.framebuffer = tmp[0];
                return;
            default:
                throw new IllegalArgumentException("Invalid pixel format: " + pixelFormat);
        }
    }

    public int beginRender() {
        return bindForRender(true);
    }

    /**
     * Saves the current viewport and framebuffer binding, then binds this framebuffer.
     * Returns the previously bound framebuffer.
     */
    public int bindForRender(boolean clear) {
        // Only one saved state is kept, so a second bind before restoreState overwrites the first
        // caller's viewport and binding.
        GLES20.glGetIntegerv(2978, this.savedViewport, 0);
        GLES20.glGetIntegerv(36006, this.previousFramebuffer, 0);
        GLES20.glBindFramebuffer(36160, this.framebuffer);
        GLES20.glViewport(0, 0, this.width, this.height);
        if (clear) {
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(16384);
        }
        return this.previousFramebuffer[0];
    }

    public void release() {
        int[] tmp = new int[1];
        tmp[0] = this.texture;
        GLES20.glDeleteTextures(1, tmp, 0);
        int[] tmp2 = new int[1];
        tmp2[0] = this.framebuffer;
        GLES20.glDeleteFramebuffers(1, tmp2, 0);
        this.width = 0;
        this.height = 0;
    }

    public void resize(int newWidth, int newHeight) {
        // A zero width or height throws; a size equal to the current one returns without touching
        // GL.
        if (newWidth == 0 || newHeight == 0) {
            throw new IllegalArgumentException("Invalid size: " + newWidth + "x" + newHeight);
        } else if (newWidth != this.width || newHeight != this.height) {
            this.width = newWidth;
            this.height = newHeight;
            GLES20.glActiveTexture(33984);
            GLES20.glBindTexture(3553, this.texture);
            int pixelFormat = this.format;
            // Null data allocates storage with undefined contents, so resizing discards what was
            // rendered.
            GLES20.glTexImage2D(3553, 0, pixelFormat, newWidth, newHeight, 0, pixelFormat, 5121, null);
            GLES20.glBindTexture(3553, 0);
            GLES20.glBindFramebuffer(36160, this.framebuffer);
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.texture, 0);
            int status = GLES20.glCheckFramebufferStatus(36160);
            // The binding is reset to framebuffer 0 afterwards, not to whatever was bound before.
            GLES20.glBindFramebuffer(36160, 0);
            if (status != 36053) {
                throw new IllegalStateException("Framebuffer incomplete: " + status);
            }
        }
    }

    /**
     * Without a prior bindForRender this binds framebuffer 0 and sets a 0x0 viewport from the
     * arrays' initial zeros.
     */
    public void restoreState() {
        GLES20.glBindFramebuffer(36160, this.previousFramebuffer[0]);
        int[] viewport = this.savedViewport;
        GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
    }

}
