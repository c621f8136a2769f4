package com.dalveren.sz.videoengine.extension;

import android.opengl.GLES20;

import com.dalveren.videorecorder.mediasdk.FramebufferTexture;

/**
 * The pair of framebuffers HumanMaskProcessor copies its input frames into (the name is the one
 * its caller uses). getFramebuffer hands out the back buffer for the new frame; swapTexture makes a
 * newly drawn back buffer the front and answers the texture of the frame before it, whose
 * segmentation mask is the one ready in async mode. Without a new frame since the last swap it
 * answers the front. Needs the GL context.
 */
public class AppleLoginProcessor {
    public FramebufferTexture front;
    public FramebufferTexture back;
    public boolean backDrawn = false;

    public FramebufferTexture getFramebuffer(int width, int height) {
        if (back == null) {
            back = new FramebufferTexture(GLES20.GL_RGBA);
        }
        back.resize(width, height);
        backDrawn = true;
        return back;
    }

    public int swapTexture() {
        if (!backDrawn) {
            return front != null ? front.texture : -1;
        }
        FramebufferTexture previous = front;
        front = back;
        back = previous;
        backDrawn = false;
        return previous != null ? previous.texture : -1;
    }

    public void release() {
        if (front != null) {
            front.release();
            front = null;
        }
        if (back != null) {
            back.release();
            back = null;
        }
        backDrawn = false;
    }
}
