package com.dalveren.sz.mediacamera.video;

import android.opengl.GLES20;

import com.dalveren.sz.graphics.ShaderProgram;

/**
 * Shader state of the head-segment (big head) effect that HeadSegmentFilterRender builds lazily on
 * its GL thread: the program from the magic's fragment shader, its handles, one VBO holding the
 * quad's positions then texture coordinates, and the v4Param1 values (x, y, scale, texture count).
 */
public class HeadSegmentProgramState implements RenderState {
    public static final String TAG = "SSZHeadSegmentFilterRender";

    // bottom-left, bottom-right, top-left, top-right; three floats per corner
    public final float[] vertexCoords = new float[]{
        -1.0f, -1.0f, 0.0f,
        1.0f, -1.0f, 0.0f,
        -1.0f, 1.0f, 0.0f,
        1.0f, 1.0f, 0.0f
    };
    public final float[] textureCoords = new float[]{
        0.0f, 0.0f,
        1.0f, 0.0f,
        0.0f, 1.0f,
        1.0f, 1.0f
    };
    public final int vertexCount = vertexCoords.length / 3;
    public final int[] vboIds = new int[1];
    public final float[] paramValues = new float[4];

    public String fragmentSource = "";
    public ShaderProgram program;
    public boolean vboReady = false;
    public int positionHandle = -1;
    public int texCoordsHandle = -1;
    public int humanSampleHandle = -1;
    public int bgOrMaskSampleHandle = -1;
    public int maskOrEmptySampleHandle = -1;
    public int paramHandle = -1;
    public float videoWidth;
    public float videoHeight;
    public float bgWidth;
    public float bgHeight;

    @Override
    public void setFragmentShader(String fragmentShaderSource) {
        this.fragmentSource = fragmentShaderSource;
    }

    @Override
    public void setVideoWidth(float videoWidth) {
        this.videoWidth = videoWidth;
    }

    @Override
    public void setVideoHeight(float videoHeight) {
        this.videoHeight = videoHeight;
    }

    @Override
    public void setBgWidth(float bgWidth) {
        this.bgWidth = bgWidth;
    }

    @Override
    public void setBgHeight(float bgHeight) {
        this.bgHeight = bgHeight;
    }

    /** Needs the GL context that built the program and the VBO. */
    @Override
    public void release() {
        if (vboReady) {
            GLES20.glDeleteBuffers(vboIds.length, vboIds, 0);
            vboReady = false;
        }
        if (program != null) {
            program.release();
            program = null;
        }
    }
}
