package com.dalveren.sz.mediaplayer.contracts;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.videorecorder.mediasdk.FramebufferPool;
import com.dalveren.videorecorder.mediasdk.RecorderSession;

/**
 * The frame that goes through the preview's filter chain: its texture and time, the preview and
 * display sizes and rotations, the matrices to draw it with, and the framebuffers a filter may
 * draw into (the render session, released with the renderer). A filter that draws the frame
 * anew puts its output texture here for the next one.
 */
public class RenderState {

    public int textureId;
    public long timestamp;
    public int previewWidth;
    public int previewHeight;
    public int orientation;
    public int displayWidth;
    public int displayHeight;
    public int displayRotation;
    public int stage;

    public final SSZMatrix4 transformMatrix = new SSZMatrix4();
    public final SSZMatrix4 textureMatrix = new SSZMatrix4();
    public final SSZMatrix4 projectionMatrix = new SSZMatrix4();

    public final FramebufferPool framebufferPool = new FramebufferPool();
    public final RecorderSession session = framebufferPool;
}
