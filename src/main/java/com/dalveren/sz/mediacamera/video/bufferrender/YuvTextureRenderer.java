/*
 * Draws one textured quad from a YUV frame whose luma plane is followed by interleaved chroma
 * bytes, converting to RGB in a fragment shader. drawFrame lazily builds the program, looks up
 * attribute and uniform locations, fills the vertex buffer and creates two textures, setting
 * initialized only if that chain completes, so a failed setup is tried again on the next call.
 * Each draw uploads both planes, binds the vertices and matrices, draws, then unbinds its state.
 * release frees the textures and program and clears initialized so drawFrame rebuilds them, and
 * every call needs a current OpenGL ES 2.0 context on the calling thread.
 */
package com.dalveren.sz.mediacamera.video.bufferrender;

import android.opengl.GLES20;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.graphics.ShaderProgram;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediasdk.medianative.common.SSZMediaNativeUtils;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class YuvTextureRenderer {

    /**
     * Shader pair built on first draw; locations are looked up only when its programHandle is
     * positive.
     */
    public ShaderProgram program;

    /**
     * Locations read from the program; -1 means not found or no valid handle, and a -1 in a
     * checked slot stops initialization.
     */
    public int positionAttrib;
    public int texCoordAttrib;
    public int modelMatrixUniform;
    public int cameraMatrixUniform;
    public int stMatrixUniform;

    public int yTextureUniform;
    public int uvTextureUniform;

    /**
     * Direct native-order copy of vertexData, repositioned by drawFrame before each attribute
     * pointer is set.
     */
    public FloatBuffer vertexBuffer;
    /**
     * Four vertices of five floats each (x, y, z then s, t), ordered for a triangle strip spanning
     * -1..1 in x and y, with texture coordinates spanning 0..1.
     */
    public float[] vertexData = new float[]{-1, -1, 0, 0, 0, 1, -1, 0, 1, 0, -1, 1, 0, 0, 1, 1, 1, 0, 1, 1};
    /**
     * Texture names from MediaHelper; release resets each to 0 after deleting it and skips any
     * name that is not positive.
     */
    public int yTextureId;
    public int uvTextureId;
    /**
     * Set only after every checked location was found and the buffer and textures exist; it gates
     * both drawing and release.
     */
    public boolean initialized = false;

    /**
     * The three matrices are passed through their val arrays with transpose false, so OpenGL reads
     * them in column-major order; yuvData must hold width*height luma bytes followed by the chroma
     * bytes.
     */
    public void drawFrame(SSZMatrix4 cameraMatrix, SSZMatrix4 modelMatrix, SSZMatrix4 stMatrix,
                          byte[] yuvData,
                          int width, int height) {

        if (!initialized) {
            // The vertex shader multiplies each position by cameraMatrix times modelMatrix and
            // each texture coordinate by stMatrix; the fragment shader takes Y from the luma
            // texture's red channel, U from the chroma texture's alpha and V from its red, and
            // writes opaque RGB.
            program = ShaderProgram.create("uniform mat4 u_cameraMatrix;\nuniform mat4 u_modelMatrix;\nuniform mat4 u_stMatrix;\nattribute vec4 a_position;\nattribute vec4 a_texCoord;\nvarying vec2 v_texCoord;\nvoid main() {\n  gl_Position = u_cameraMatrix * u_modelMatrix * a_position;\n  v_texCoord = (u_stMatrix * a_texCoord).xy;\n}\n",
                    "#ifdef GL_ES\nprecision highp float;\n#endif\nvarying vec2 v_texCoord;\nuniform sampler2D y_texture;\nuniform sampler2D uv_texture;\n\nvoid main (void) {\n    float r, g, b, y, u, v;\n    //We had put the Y values of each pixel to the R,G,B components by\n    //GL_LUMINANCE, that's why we're pulling it from the R component,\n    //we could also use G or B\n    y = texture2D(y_texture, v_texCoord).r;\n    y = 1.1643*(y-0.0627);\n    //We had put the U and V values of each pixel to the A and R,G,B\n    //components of the texture respectively using GL_LUMINANCE_ALPHA.\n    //Since U,V bytes are interspread in the texture, this is probably\n    //the fastest way to use them in the shader\n    u = texture2D(uv_texture, v_texCoord).a - 0.5;\n    v = texture2D(uv_texture, v_texCoord).r - 0.5;\n    //The numbers are just YUV to RGB conversion constants\n    r = y + 1.792*v;\n    g = y - 0.213*u - 0.534*v;\n    b = y + 2.114*u;\n    gl_FragColor = vec4(r, g, b, 1.0);\n}");
            // Each lookup runs only after the previous one returned a valid location, so the first
            // failure leaves initialized false and skips the remaining setup.
            if (program != null) {
                if (program.programHandle > 0) {
                    positionAttrib = GLES20.glGetAttribLocation(program.programHandle, "a_position");
                } else {
                    positionAttrib = -1;
                }
                ChatBaseUtils.checkGlError("glGetAttribLocation aPosition");
                if (positionAttrib != -1) {
                    if (program.programHandle > 0) {
                        texCoordAttrib = GLES20.glGetAttribLocation(program.programHandle, "a_texCoord");
                    } else {
                        texCoordAttrib = -1;
                    }
                    ChatBaseUtils.checkGlError("glGetAttribLocation aTextureCoord");
                    if (texCoordAttrib != -1) {
                        if (program.programHandle > 0) {
                            cameraMatrixUniform = GLES20.glGetUniformLocation(program.programHandle, "u_cameraMatrix");
                        } else {
                            cameraMatrixUniform = -1;
                        }
                        ChatBaseUtils.checkGlError("glGetUniformLocation CameraMatrix");
                        if (cameraMatrixUniform != -1) {
                            if (program.programHandle > 0) {
                                modelMatrixUniform = GLES20.glGetUniformLocation(program.programHandle, "u_modelMatrix");
                            } else {
                                modelMatrixUniform = -1;
                            }
                            ChatBaseUtils.checkGlError("glGetUniformLocation ModelMatrix");
                            if (modelMatrixUniform != -1) {
                                if (program.programHandle > 0) {
                                    stMatrixUniform = GLES20.glGetUniformLocation(program.programHandle, "u_stMatrix");
                                } else {
                                    stMatrixUniform = -1;
                                }
                                ChatBaseUtils.checkGlError("glGetUniformLocation uSTMatrix");
                                if (stMatrixUniform != -1) {
                                    if (program.programHandle > 0) {
                                        yTextureUniform = GLES20.glGetUniformLocation(program.programHandle, "y_texture");
                                    } else {
                                        yTextureUniform = -1;
                                    }
                                    ChatBaseUtils.checkGlError("glGetUniformLocation utexture");
                                    if (yTextureUniform != -1) {
                                        if (program.programHandle > 0) {
                                            uvTextureUniform = GLES20.glGetUniformLocation(program.programHandle, "uv_texture");
                                        } else {
                                            uvTextureUniform = -1;
                                        }
                                        // Four bytes per float; the position is reset after put so
                                        // reads start at the first vertex.
                                        vertexBuffer = ByteBuffer.allocateDirect(vertexData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
                                                .put(vertexData);
                                        vertexBuffer.position(0);
                                        yTextureId = MediaHelper.createTexture(GLES20.GL_TEXTURE_2D);
                                        uvTextureId = MediaHelper.createTexture(GLES20.GL_TEXTURE_2D);
                                        initialized = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // When setup failed, nothing is drawn for this frame.
        if (initialized) {
            program.use();

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, yTextureId);
            // Both textures are fully specified on every frame, so width and height may differ
            // between calls; luma takes one byte per texel.
            SSZMediaNativeUtils.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, yuvData, 0);
            GLES20.glUniform1i(yTextureUniform, 0);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, uvTextureId);
            // Chroma is half size on both axes with two bytes per texel, read after the luma
            // plane. In LUMINANCE_ALPHA the first byte fills red and the second fills alpha, so
            // the shader takes V from the first byte and U from the second. For 640x480 this is
            // 320x240 texels, 153600 bytes, starting at offset 307200.
            SSZMediaNativeUtils.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA, width >> 1, height >> 1, 0, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, yuvData, width * height);
            GLES20.glUniform1i(uvTextureUniform, 1);

            // The stride is 20 bytes, one whole vertex; position 0 supplies x, y, z and position 3
            // below supplies s, t from the same buffer.
            vertexBuffer.position(0);
            GLES20.glVertexAttribPointer(positionAttrib, 3, GLES20.GL_FLOAT, false, 5 * 4,
                    vertexBuffer);
            GLES20.glEnableVertexAttribArray(positionAttrib);
            // Connect texCoordAttrib with corresponding texture coordinate data.
            vertexBuffer.position(3);
            GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, 5 * 4,
                    vertexBuffer);
            GLES20.glEnableVertexAttribArray(texCoordAttrib);

            // pass the camera, model and texture matrices to the shader
            GLES20.glUniformMatrix4fv(cameraMatrixUniform, 1, false, cameraMatrix.val, 0);
            GLES20.glUniformMatrix4fv(modelMatrixUniform, 1, false, modelMatrix.val, 0);
            GLES20.glUniformMatrix4fv(stMatrixUniform, 1, false, stMatrix.val, 0);
            // draw the quad
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

            // Leaves the attribute arrays disabled, both texture units unbound and no program in
            // use, with unit 1 still the active texture unit.
            GLES20.glDisableVertexAttribArray(positionAttrib);
            GLES20.glDisableVertexAttribArray(texCoordAttrib);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glUseProgram(0);
        }
    }

    /**
     * Does nothing unless initialized. Ids reset to 0 so a texture is not deleted twice, and the
     * cleared flag makes a later drawFrame rebuild everything.
     */
    public void release() {
        if (initialized) {
            int[] textures = new int[1];
            if (yTextureId > 0) {
                textures[0] = yTextureId;
                GLES20.glDeleteTextures(textures.length, textures, 0);
                yTextureId = 0;
            }
            if (uvTextureId > 0) {
                textures[0] = uvTextureId;
                GLES20.glDeleteTextures(textures.length, textures, 0);
                uvTextureId = 0;
            }
            if (program != null) {
                program.release();
                program = null;
            }
            initialized = false;
        }
    }
}
