package com.dalveren.sz.videoengine.extension;

import com.dalveren.sz.graphics.ShaderProgram;
import com.dalveren.sz.math.SSZMatrix4;

import java.nio.FloatBuffer;

/**
 * GL state of the big-head effect that BigHeadProcessor compiles and draws with: the program and
 * its handles, and a full-screen triangle strip of 4 vertices (x, y, unused, u, v). The processor
 * rewrites u, v to the head rectangle of each frame.
 */
public class BigHeadRenderer {
    public boolean initialized = false;
    public ShaderProgram program;
    public int positionHandle = -1;
    public int modelMatrixHandle = -1;
    public int texCoordHandle = -1;
    public int imageTextureHandle = -1;
    public int maskTextureHandle = -1;
    public int drawHeaderHandle = -1;
    public final SSZMatrix4 modelMatrix = new SSZMatrix4();
    public FloatBuffer vertexBuffer;
    // top-left, top-right, bottom-left, bottom-right
    public final float[] vertices = {
            -1f, 1f, 0f, 0f, 0f,
            1f, 1f, 0f, 1f, 0f,
            -1f, -1f, 0f, 0f, 1f,
            1f, -1f, 0f, 1f, 1f,
    };
}
