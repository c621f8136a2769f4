package com.dalveren.sz.graphics;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.dalveren.sz.math.SSZMatrix4;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws one texture over the whole target as a quad: position = camera × model × vertex, texture
 * coordinate = st × uv. The texture is an external (OES) one, as cameras and decoders give, or a
 * plain 2D one. The program is built on the first draw, on the thread whose context is current.
 */
public class GlProgram {
    private static final String VERTEX_SHADER = "uniform mat4 u_cameraMatrix;\n"
            + "uniform mat4 u_modelMatrix;\n"
            + "uniform mat4 u_stMatrix;\n"
            + "attribute vec4 a_position;\n"
            + "attribute vec4 a_texCoord;\n"
            + "varying vec2 v_texCoord;\n"
            + "void main() {\n"
            + "  gl_Position = u_cameraMatrix * u_modelMatrix * a_position;\n"
            + "  v_texCoord = (u_stMatrix * a_texCoord).xy;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER_2D = "precision mediump float;\n"
            + "varying vec2 v_texCoord;\n"
            + "uniform sampler2D u_texture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(u_texture, v_texCoord);\n"
            + "}\n";
    private static final String FRAGMENT_SHADER_OES = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 v_texCoord;\n"
            + "uniform samplerExternalOES u_texture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(u_texture, v_texCoord);\n"
            + "}\n";
    /** X, Y, Z, U, V of the corners, in triangle-strip order. */
    private static final float[] QUAD = {
            -1f, -1f, 0f, 0f, 0f,
            1f, -1f, 0f, 1f, 0f,
            -1f, 1f, 0f, 0f, 1f,
            1f, 1f, 0f, 1f, 1f,
    };

    public final boolean oes;
    public ShaderProgram program;

    private FloatBuffer vertices;
    private int positionLocation;
    private int texCoordLocation;
    private int cameraMatrixLocation;
    private int modelMatrixLocation;
    private int stMatrixLocation;
    private int textureLocation;

    public GlProgram(boolean oes) {
        this.oes = oes;
    }

    public void draw(SSZMatrix4 cameraMatrix, SSZMatrix4 modelMatrix, SSZMatrix4 stMatrix, int textureId) {
        if (program == null && !init()) {
            return;
        }
        int target = oes ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        program.use();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, textureId);
        GLES20.glUniform1i(textureLocation, 0);

        vertices.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 5 * 4, vertices);
        GLES20.glEnableVertexAttribArray(positionLocation);
        vertices.position(3);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 5 * 4, vertices);
        GLES20.glEnableVertexAttribArray(texCoordLocation);

        GLES20.glUniformMatrix4fv(cameraMatrixLocation, 1, false, cameraMatrix.val, 0);
        GLES20.glUniformMatrix4fv(modelMatrixLocation, 1, false, modelMatrix.val, 0);
        GLES20.glUniformMatrix4fv(stMatrixLocation, 1, false, stMatrix.val, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glBindTexture(target, 0);
        GLES20.glUseProgram(0);
    }

    /** Frees the program; the next draw builds it again. */
    public void release() {
        if (program != null) {
            program.release();
            program = null;
        }
    }

    private boolean init() {
        ShaderProgram built = ShaderProgram.create(VERTEX_SHADER, oes ? FRAGMENT_SHADER_OES : FRAGMENT_SHADER_2D);
        if (built == null) {
            return false;
        }
        int id = built.programHandle;
        positionLocation = GLES20.glGetAttribLocation(id, "a_position");
        texCoordLocation = GLES20.glGetAttribLocation(id, "a_texCoord");
        cameraMatrixLocation = GLES20.glGetUniformLocation(id, "u_cameraMatrix");
        modelMatrixLocation = GLES20.glGetUniformLocation(id, "u_modelMatrix");
        stMatrixLocation = GLES20.glGetUniformLocation(id, "u_stMatrix");
        textureLocation = GLES20.glGetUniformLocation(id, "u_texture");
        vertices = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertices.put(QUAD).position(0);
        program = built;
        return true;
    }
}
