/*
 * Base for GL renderers: subclasses build a program and draw a frame at time t, configure stores
 * size and offset and then calls onInit before onSizeChanged, and release deletes any program and
 * resets state to 0.
 */
package com.dalveren.videorecorder.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

public abstract class GlRenderer {
    public boolean initialized = false;
    public int programId;
    public int state = 0;

    public int width;
    public int height;
    public int offsetX;
    public int offsetY;

    public GlRenderer() {
    }

    public abstract int createProgram();

    public abstract void onInit();

    public abstract void draw(SurfaceTexture videoTexture, long t);

    public void onTimeChanged(long time) {
    }

    public void release() {
        this.state = 0;
        if (this.programId > 0) {
            GLES20.glDeleteProgram(this.programId);
            // Setting -1 makes a repeated release skip the delete.
            this.programId = -1;
        }
    }

    public void configure(int width, int height, int offsetX, int offsetY) {
        this.height = height;
        this.width = width;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        onInit();
        onSizeChanged();
    }

    public abstract void onSizeChanged();
}
