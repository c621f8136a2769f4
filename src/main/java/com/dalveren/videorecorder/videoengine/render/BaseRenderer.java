package com.dalveren.videorecorder.videoengine.render;

import com.dalveren.sz.graphics.ShaderProgram;
import com.dalveren.videorecorder.render.GlRenderer;

/**
 * Base of the video engine's overlay renderers (ShaderRenderer, BitmapRenderer): a GlRenderer
 * drawn with a ShaderProgram. Its callers pass configure the source frame's size and then the
 * view's size (GlRenderer keeps them as width, height, offsetX, offsetY): both take the sizes as
 * frameWidth/frameHeight and viewWidth/viewHeight; onInit then prepares the program and
 * onSizeChanged rebuilds the geometry. orientation is the source frame's rotation.
 */
public abstract class BaseRenderer extends GlRenderer {
    public ShaderProgram program;

    public int frameWidth;
    public int frameHeight;
    public int viewWidth;
    public int viewHeight;
    public int orientation;

    public abstract int getTextureId();

    public void initData() {
    }

    public void initProgram() {
    }

    public void updateGeometry() {
    }

    public void prepare() {
        initProgram();
    }

    @Override
    public int createProgram() {
        initProgram();
        return program != null ? program.programHandle : -1;
    }

    @Override
    public void onInit() {
        takeSizes();
        prepare();
    }

    @Override
    public void onSizeChanged() {
        takeSizes();
        updateGeometry();
    }

    private void takeSizes() {
        frameWidth = width;
        frameHeight = height;
        viewWidth = offsetX;
        viewHeight = offsetY;
    }

    @Override
    public void release() {
        super.release();
        if (program != null) {
            program.release();
            program = null;
        }
    }
}
