package com.dalveren.sz.mediacamera.video;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediacamera.video.bufferrender.YuvTextureRenderer;

/**
 * The GL state AspectFitRender draws a camera frame with: a texture drawer for texture frames, a
 * YUV renderer for buffer frames, and the matrices passed to them (the texture matrix is rebuilt
 * for every frame).
 */
public class AspectFitState {
    public final TextureDrawer frameDrawer = new TextureDrawer(false);
    public final YuvTextureRenderer yuvRenderer = new YuvTextureRenderer();
    public final SSZMatrix4 projectionMatrix = new SSZMatrix4();
    public final SSZMatrix4 viewMatrix = new SSZMatrix4();
    public final SSZMatrix4 texMatrix = new SSZMatrix4();
}
