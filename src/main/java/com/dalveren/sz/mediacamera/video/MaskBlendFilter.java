/*
 * Draws one full-screen quad that samples three textures (an input, a background and a mask)
 * through a fragment shader supplied by the caller, paired with a built-in pass-through vertex
 * shader. The shader source must be set before drawing. The first draw with a non-empty source
 * compiles the program, looks up attribute and uniform locations and uploads the quad into one
 * vertex buffer, and only then sets the initialized flag. Each later draw binds the program, sets
 * the size uniforms from the four setters, binds the textures to units 0 to 2, draws and unbinds
 * everything. release deletes the GL objects so the next draw builds them again, and every call
 * must run on the thread that owns the GL context.
 */
package com.dalveren.sz.mediacamera.video;

import android.opengl.GLES20;
import android.text.TextUtils;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.graphics.ShaderProgram;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MaskBlendFilter implements RenderState {
    public static final String TAG = "f";
    /**
     * Clip-space corners ordered bottom-left, bottom-right, top-left, top-right, so a four-vertex
     * triangle strip covers the whole viewport; three floats per vertex.
     */
    public final float[] vertexCoords = new float[]{
        -1.0f, -1.0f, 0.0f,
        1.0f, -1.0f, 0.0f,
        -1.0f, 1.0f, 0.0f,
        1.0f, 1.0f, 0.0f
    };
    /**
     * Texture coordinates matching vertexCoords one to one, mapping each quad corner to the same
     * texture corner; two floats per vertex.
     */
    public final float[] textureCoords = new float[]{
        0.0f, 0.0f,
        1.0f, 0.0f,
        0.0f, 1.0f,
        1.0f, 1.0f
    };

    /**
     * Null until the first setup that gets as far as creating the program, and again after
     * release.
     */
    public ShaderProgram program;

    /**
     * While this is empty, draw neither builds nor draws. A new value set after setup has no
     * effect until release clears initialized.
     */
    public String fragmentShaderSource = "";

    /**
     * Locations returned by glGetAttribLocation or glGetUniformLocation; -1 means not found or not
     * yet looked up.
     */
    public int positionHandle = -1;
    public int texCoordHandle = -1;
    public int textureHandle = -1;
    public int maskTextureHandle = -1;
    public int bgTextureHandle = -1;
    /**
     * The four size-uniform handles may stay -1 after setup; glUniform1f ignores location -1, so a
     * shader without these uniforms still draws.
     */
    public int heightHandle = -1;
    public int widthHandle = -1;

    public int bgWidthHandle = -1;
    public int bgHeightHandle = -1;
    /**
     * Passed unchanged to the size uniforms on every draw; they are 0 until the setters run.
     */
    public float videoWidth;
    public float videoHeight;
    public float bgWidth;
    public float bgHeight;

    /**
     * A single buffer holding all vertex positions followed by all texture coordinates.
     */
    public final int[] vboIds = new int[1];
    /**
     * 12 floats / 3 per vertex = 4 vertices; also used to compute the byte offset of the texture
     * coordinates inside the buffer.
     */
    public final int vertexCount = vertexCoords.length / 3;

    /**
     * Set only at the end of a complete setup; an early return leaves it false, so the next draw
     * retries setup.
     */
    public boolean initialized = false;

    @Override
    public void setFragmentShader(String fragmentShaderSource) {
        this.fragmentShaderSource = fragmentShaderSource;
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

    public void draw(int textureId, int bgTextureId, int maskTextureId) {
        if (!initialized && !TextUtils.isEmpty(fragmentShaderSource)) {
            // A program left behind by an earlier setup that returned early is released before a
            // new one is built.
            if (null != program) {
                program.release();
            }
            // The vertex shader passes positions through and forwards the xy of the texture
            // coordinate as textureCoordinate; the fragment source must declare the three sampler
            // uniforms looked up below.
            program = ShaderProgram.create("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}\n",
                fragmentShaderSource);
            if (null == program) {
                MediaUtils.logError(TAG, "mProgram is null", null);
                return;
            }

            // positionHandle
            positionHandle = program.programHandle > 0 ? GLES20.glGetAttribLocation(program.programHandle, "position") : -1;
            ChatBaseUtils.checkGlError("glGetAttribLocation aPosition");
            // A missing position, texture coordinate or sampler aborts setup for this draw, and
            // the attempt repeats on the next draw.
            if (positionHandle == -1) {
                MediaUtils.logError(TAG, "maPositionHandle invalid", null);
                return;
            }
            // texCoordHandle
            texCoordHandle = program.programHandle > 0 ? GLES20.glGetAttribLocation(program.programHandle, "inputTextureCoordinate") : -1;
            ChatBaseUtils.checkGlError("glGetAttribLocation aTextureCoord");
            if (texCoordHandle == -1) {
                MediaUtils.logError(TAG, "maTexCoordsHandle invalid", null);
                return;
            }

            // textureHandle
            textureHandle = program.programHandle > 0 ? GLES20.glGetUniformLocation(program.programHandle, "inputImageTexture") : -1;
            ChatBaseUtils.checkGlError("glGetUniformLocation inputImageTexture");
            if (textureHandle == -1) {
                MediaUtils.logError(TAG, "muTextureSampleHandle invalid", null);
                return;
            }

            // bgTextureHandle
            bgTextureHandle = program.programHandle > 0 ? GLES20.glGetUniformLocation(program.programHandle, "inputImageTexture2") : -1;
            ChatBaseUtils.checkGlError("glGetUniformLocation inputImageTexture2");
            if (bgTextureHandle == -1) {
                MediaUtils.logError(TAG, "muBgSampleHandle invalid", null);
                return;
            }

            // maskTextureHandle
            maskTextureHandle = program.programHandle > 0 ? GLES20.glGetUniformLocation(program.programHandle, "inputImageTexture3") : -1;
            ChatBaseUtils.checkGlError("glGetUniformLocation inputImageTexture3");
            if (maskTextureHandle == -1) {
                MediaUtils.logError(TAG, "muMaskSampleHandle invalid", null);
                return;
            }

            // The size uniforms are optional: a missing one is logged and setup continues.
            heightHandle =
                program.programHandle > 0 ? GLES20.glGetUniformLocation(program.programHandle, "vHeight") : -1;
            ChatBaseUtils.checkGlError("glGetUniformLocation V_HEIGHT_UNIFORM");
            if (heightHandle == -1) {
                MediaUtils.logError(TAG, "vHeightHandle invalid", null);
            }

            widthHandle =
                program.programHandle > 0 ? GLES20.glGetUniformLocation(program.programHandle, "vWidth") : -1;
            ChatBaseUtils.checkGlError("glGetUniformLocation V_WIDTH_UNIFORM");
            if (widthHandle == -1) {
                MediaUtils.logError(TAG, "vWidthHandle invalid", null);
            }

            bgHeightHandle =
                program.programHandle > 0 ? GLES20.glGetUniformLocation(program.programHandle, "bgHeight") : -1;
            ChatBaseUtils.checkGlError("glGetUniformLocation BG_HEIGHT_UNIFORM");
            if (bgHeightHandle == -1) {
                MediaUtils.logError(TAG, "bgHeightHandle invalid", null);
            }

            bgWidthHandle =
                program.programHandle > 0 ? GLES20.glGetUniformLocation(program.programHandle, "bgWidth") : -1;
            ChatBaseUtils.checkGlError("glGetUniformLocation BG_WIDTH_UNIFORM");
            if (bgWidthHandle == -1) {
                MediaUtils.logError(TAG, "bgWidthHandle invalid", null);
            }

            // generate vertex buffer objects
            GLES20.glGenBuffers(vboIds.length, vboIds, 0);
            // The buffer stays bound through the uploads below and is unbound at the end, so later
            // GL code does not write into it.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboIds[0]);

            // 12 floats × 4 bytes = 48 bytes of positions; texture coordinates take 8 × 4 = 32
            // bytes, 80 bytes in all.
            int vertexCoordsBytes = vertexCoords.length * Float.BYTES;
            // GL reads client data from direct buffers in native byte order; position(0) rewinds
            // after put so the upload starts at the first float.
            FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(vertexCoordsBytes).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexBuffer.put(vertexCoords).position(0);

            int textureCoordsBytes = textureCoords.length * Float.BYTES;
            FloatBuffer textureBuffer = ByteBuffer.allocateDirect(textureCoordsBytes).order(ByteOrder.nativeOrder()).asFloatBuffer();
            textureBuffer.put(textureCoords).position(0);

            // buffer initialization
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexCoordsBytes + textureCoordsBytes, null,
                GLES20.GL_STATIC_DRAW);
            // Storage for both arrays is allocated first with null data, then filled: positions at
            // offset 0 and texture coordinates at offset 48.
            ChatBaseUtils.checkGlError("vbo glBufferData");
            GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, vertexCoordsBytes, vertexBuffer);
            GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, vertexCoordsBytes, textureCoordsBytes, textureBuffer);

            ChatBaseUtils.checkGlError("vbo glBufferSubData");
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            ChatBaseUtils.checkGlError("vbo glBindBuffer");
            initialized = true;
        }

        // Skipped until setup completes, so a draw before a shader is set, or after a failed
        // setup, draws nothing.
        if (initialized) {
            program.use();

            // video and background sizes
            GLES20.glUniform1f(heightHandle, videoHeight);
            GLES20.glUniform1f(widthHandle, videoWidth);

            GLES20.glUniform1f(bgHeightHandle, bgHeight);
            GLES20.glUniform1f(bgWidthHandle, bgWidth);

            // input
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            // Each sampler uniform receives the unit index, not the texture id: input on unit 0,
            // background on 1, mask on 2.
            GLES20.glUniform1i(textureHandle, 0);

            // bg
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bgTextureId);
            GLES20.glUniform1i(bgTextureHandle, 1);

            // mask
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextureId);
            GLES20.glUniform1i(maskTextureHandle, 2);

            // bind buffers
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboIds[0]);

            // position
            GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0, 0);
            // Positions are 3 tightly packed floats per vertex (stride 0), starting at byte 0 of
            // the bound buffer.
            GLES20.glEnableVertexAttribArray(positionHandle);

            // texCoord
            GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, 3 * vertexCount * Float.BYTES);
            // Texture coordinates start after all positions: 3 × 4 vertices × 4 bytes = 48, the
            // same offset used by glBufferSubData.
            GLES20.glEnableVertexAttribArray(texCoordHandle);

            //绘制
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

            // Attributes, buffer, texture units and program are all unbound after drawing, so this
            // state does not carry over to other GL code sharing the context.
            GLES20.glDisableVertexAttribArray(positionHandle);
            GLES20.glDisableVertexAttribArray(texCoordHandle);

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

            GLES20.glUseProgram(0);
        }
    }

    /**
     * Deletes the GL program and vertex buffer, then drops the program reference and the flag. The
     * next draw with a non-empty shader source runs setup again.
     */
    @Override
    public void release() {
        if (initialized) {
            if (null != program) {
                program.release();
                program = null;
            }
            // The buffer is deleted only when setup completed, which is also the only path that
            // generates it.
            GLES20.glDeleteBuffers(vboIds.length, vboIds, 0);
            initialized = false;
        }
    }
}
