package com.dalveren.videorecorder.videoengine.render;

import android.graphics.SurfaceTexture;

import com.dalveren.sz.graphics.ShaderProgram;

/**
 * Base of the video engine's overlay renderers (ShaderRenderer, BitmapRenderer): the frame and view
 * sizes, the shader program and whether it is built. prepare builds the program and the geometry
 * once a GL context is current; draw runs on every frame with the video texture and its time.
 */
public abstract class BaseRenderer {
    public boolean initialized;
    public ShaderProgram program;

    public int frameWidth;
    public int frameHeight;
    public int viewWidth;
    public int viewHeight;
    public int orientation;

    public abstract void draw(SurfaceTexture texture, long timestamp);

    public abstract int getTextureId();

    public void initData() {
    }

    public void onTimeChanged(long time) {
    }

    public void initProgram() {
    }

    public void updateGeometry() {
    }

    public void prepare() {
        initProgram();
        updateGeometry();
    }

    public void release() {
        if (program != null) {
            program.release();
            program = null;
        }
    }
}
