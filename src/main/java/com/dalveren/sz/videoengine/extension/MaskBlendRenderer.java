/*
 * Draws a full-screen quad whose colour comes from an image texture and whose alpha is the mask
 * texture's alpha multiplied by a 0-or-1 factor. The shader is compiled and its handles are looked
 * up on the first draw. If any lookup fails, draw returns before initialized is set, draws nothing
 * and retries on the next call. The image is bound to texture unit 0 and the mask to unit 1, and
 * both units and the program are unbound after the draw.
 */
package com.dalveren.sz.videoengine.extension;

import android.opengl.GLES20;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.graphics.ShaderProgram;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Renderer that blends an image with a mask.
 */
public class MaskBlendRenderer {
    public int positionHandle;
    public int texCoordHandle;
    public int imageTextureHandle;
    public int maskTextureHandle;
    public int drawHeaderHandle;
    public FloatBuffer vertexBuffer;
    public boolean initialized;
    public ShaderProgram program;

    public MaskBlendRenderer() {
        // -2 marks a handle that has not been looked up yet, as distinct from the -1 that GL
        // returns for a missing name.
        this.positionHandle = -2;
        this.texCoordHandle = -2;
        this.imageTextureHandle = -2;
        this.maskTextureHandle = -2;
        this.drawHeaderHandle = -2;
    }

    /**
     * Five floats per vertex (x, y, z, u, v), in triangle-strip order, covering clip space -1..1
     * with texture coordinates 0..1.
     */
    public final float[] vertexCoords = new float[]{
            -1.0f, -1.0f, 0.0f, 0.0f, 0.0f,
            1.0f, -1.0f, 0.0f, 1.0f, 0.0f,
            -1.0f, 1.0f, 0.0f, 0.0f, 1.0f,
            1.0f, 1.0f, 0.0f, 1.0f, 1.0f,
    };

    public void draw(int imageTextureId, int maskTextureId, boolean drawHeader) {
        if (!initialized) {
            String vertexShader = "attribute vec4 a_position;\n" +
                    "attribute vec4 a_texCoord;\n" +
                    "varying vec2 v_texCoord;\n" +
                    "void main() {\n" +
                    "  gl_Position =  a_position;\n" +
                    "  v_texCoord =  a_texCoord.xy;\n" +
                    "}\n";
            String fragmentShader = "precision mediump float;\n" +
                    "varying vec2 v_texCoord;\n" +
                    "uniform sampler2D imageTexture;\n" +
                    "uniform sampler2D maskTexture;\n" +
                    "uniform float drawHeader;\n" +
                    "void main(){\n" +
                    "    vec4 imageColor = texture2D(imageTexture, v_texCoord);\n" +
                    "    vec4 maskColor = texture2D(maskTexture, v_texCoord);\n" +
                    "    imageColor.a = maskColor.a * drawHeader;" +
                    "    gl_FragColor = imageColor;\n" +
                    "}\n";
            program = new ShaderProgram(vertexShader, fragmentShader);

            // A non-positive program handle means the shaders did not link, so every lookup is
            // treated as failed and reported as -1.
            this.positionHandle = program.programHandle > 0 ?
                    GLES20.glGetAttribLocation(program.programHandle, "a_position") : -1;
            ChatBaseUtils.checkGlError("glGetAttribLocation aPosition");
            if (positionHandle == -1) {
                return;
            }

            this.texCoordHandle = program.programHandle > 0 ?
                    GLES20.glGetAttribLocation(program.programHandle, "a_texCoord") : -1;
            ChatBaseUtils.checkGlError("glGetAttribLocation a_texCoord");
            if (texCoordHandle == -1) {
                return;
            }

            this.imageTextureHandle = program.programHandle > 0 ?
                    GLES20.glGetUniformLocation(program.programHandle, "imageTexture") : -1;
            ChatBaseUtils.checkGlError("glGetUniformLocation imageTextureHandle");
            if (imageTextureHandle == -1) {
                return;
            }

            this.maskTextureHandle = program.programHandle > 0 ?
                    GLES20.glGetUniformLocation(program.programHandle, "maskTexture") : -1;
            ChatBaseUtils.checkGlError("glGetUniformLocation maskTextureHandle");
            if (maskTextureHandle == -1) {return;
            }

            this.drawHeaderHandle = program.programHandle > 0 ?
                    GLES20.glGetUniformLocation(program.programHandle, "drawHeader") : -1;
            ChatBaseUtils.checkGlError("glGetUniformLocation drawHeader");
            if (maskTextureHandle == -1) {
                return;
            }

            // 20 floats at 4 bytes each gives 80 bytes, held directly in native order for
            // glVertexAttribPointer.
            vertexBuffer = ByteBuffer.allocateDirect(vertexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

            initialized = true;
        }

        if (initialized) {
            program.use();

            // With true, the quad is copied into the buffer and the alpha factor is 1; with false,
            // only the factor is set, to 0.
            if (drawHeader) {
                vertexBuffer.clear();
                vertexBuffer.put(vertexCoords).position(0);
                GLES20.glUniform1f(drawHeaderHandle, 1.0f);
            } else {
                GLES20.glUniform1f(drawHeaderHandle, 0.0f);
            }

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, imageTextureId);
            GLES20.glUniform1i(imageTextureHandle, 0);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextureId);
            GLES20.glUniform1i(maskTextureHandle, 1);

            vertexBuffer.position(0);
            // The stride is 5 floats (20 bytes); only x and y are read, so z is ignored.
            GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 5 * 4, vertexBuffer);
            GLES20.glEnableVertexAttribArray(positionHandle);

            // A float offset of 3 skips x, y and z, so the texture coordinates read u and v.
            vertexBuffer.position(3);
            GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 5 * 4, vertexBuffer);
            GLES20.glEnableVertexAttribArray(texCoordHandle);

            // Four strip vertices make two triangles that cover the whole target.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

            GLES20.glDisableVertexAttribArray(positionHandle);
            GLES20.glDisableVertexAttribArray(texCoordHandle);

            // Both units are cleared so that later GL code does not inherit these bindings; unit 1
            // is left active.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

            GLES20.glUseProgram(0);
        }
    }
}
