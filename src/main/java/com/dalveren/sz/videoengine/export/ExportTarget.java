package com.dalveren.sz.videoengine.export;

import com.dalveren.videorecorder.mediasdk.FramebufferTexture;

/**
 * The offscreen framebuffer an export renders its frames into; made on the first frame.
 */
public class ExportTarget {
    public FramebufferTexture framebuffer;
}
