package com.dalveren.sz.graphics;

import android.opengl.GLES20;
import android.util.Log;

/**
 * A linked GLSL program on the current GL context. The program's GL name is programHandle; it is
 * 0 when compiling or linking failed. Each program is kept in GlCache for its thread until
 * released, so GlCache.clear() frees what a render thread built before its context goes.
 */
public class ShaderProgram {
    private static final String TAG = "ShaderProgram";

    public final int programHandle;

    private boolean released;

    public ShaderProgram(String vertexSource, String fragmentSource) {
        int id = link(vertexSource, fragmentSource);
        programHandle = id;
        if (id > 0) {
            GlCache.add(this);
        }
    }

    /** The program, or null when it did not compile or link. */
    public static ShaderProgram create(String vertexSource, String fragmentSource) {
        ShaderProgram program = new ShaderProgram(vertexSource, fragmentSource);
        return program.programHandle > 0 ? program : null;
    }

    public void use() {
        GLES20.glUseProgram(programHandle);
    }

    public void release() {
        if (released) {
            return;
        }
        released = true;
        if (programHandle > 0) {
            GLES20.glDeleteProgram(programHandle);
        }
        GlCache.remove(this);
    }

    private static int link(String vertexSource, String fragmentSource) {
        int vertex = compile(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertex == 0) {
            return 0;
        }
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (fragment == 0) {
            GLES20.glDeleteShader(vertex);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        if (program != 0) {
            GLES20.glAttachShader(program, vertex);
            GLES20.glAttachShader(program, fragment);
            GLES20.glLinkProgram(program);
            int[] status = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
            if (status[0] != GLES20.GL_TRUE) {
                Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }
        // The program keeps the shaders it was linked from.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
