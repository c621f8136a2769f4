/*
 * Converts an RGB texture into packed luma and chroma by rendering into the current framebuffer,
 * with four source values packed into each RGBA output pixel. prepareProgram compiles the shaders
 * and looks up every attribute and uniform until that succeeds. For the chosen layout it then
 * draws a luma pass into a quarter-width viewport and one or two chroma passes into the area just
 * above it. draw is the shared single pass: it binds the texture, feeds the quad and uniforms, and
 * draws. The caller sets width and height to the source size and binds a target at least width/4
 * wide and 1.5 times height tall.
 */
package com.dalveren.videorecorder.mediasdk;

import android.opengl.GLES20;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.graphics.ShaderProgram;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.math.SSZVector3;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class SplitRenderer {

    /**
     * Each array holds three RGB weights plus an offset in the fourth slot, and the shader outputs
     * offset + dot(weights, rgb). For luma, white gives 0.0627 + 0.183 + 0.614 + 0.062 = 0.9217
     * and black gives 0.0627.
     */
    public static final float[] yCoeffs = {0.183f, 0.614f, 0.062f, 0.0627f};

    public static final float[] vCoeffs = {0.439f, -0.399f, -0.04f, 0.501f};

    /**
     * For grey the weights nearly cancel. White gives -0.101 - 0.339 + 0.439 + 0.501 = 0.500 here
     * and 0.439 - 0.399 - 0.04 + 0.501 = 0.501 for vCoeffs, so neutral colours land mid-range.
     */
    public static final float[] uCoeffs = {-0.101f, -0.339f, 0.439f, 0.501f};

    /**
     * Four vertices of five floats each (x, y, z, then s, t), which gives draw its 20-byte stride.
     * They span clip space from -1 to 1 with texture coordinates 0 to 1.
     */
    public final float[] vertexData = {
            -1.0f, -1.0f, 0.0f, 0f, 0f,
            1.0f, -1.0f, 0.0f, 1f, 0f,
            -1.0f, 1.0f, 0.0f, 0f, 1f,
            1.0f, 1.0f, 0.0f, 1f, 1f,
    };

    public ShaderProgram program;
    /**
     * Any value other than 21 or 39, this initial one included, takes the branch that writes
     * separate U and V planes.
     */
    public int layout = 0x30323449;
    public boolean programReady;
    public FloatBuffer vertexBuffer;
    public int width;
    public int height;
    public float scaleY = 1.0f;
    /**
     * Applied to modelMatrix about Z when the program is built; a value of 180 also selects the
     * mirrored fragment shader.
     */
    public float rotation;

    public int positionHandle;
    public int texCoordHandle;
    public int cameraMatrixHandle;
    public int modelMatrixHandle;
    public int stMatrixHandle;
    public int coeffsHandle;
    public int coeffs2Handle;
    public int textureHandle;
    public int xUnitHandle;
    public int isUvHandle;

    public SSZMatrix4 cameraMatrix = new SSZMatrix4();
    public SSZMatrix4 modelMatrix = new SSZMatrix4();
    public SSZMatrix4 stMatrix = new SSZMatrix4();

    public float[] xUnit = new float[2];

    /**
     * Only stores the transform values; all GL work waits for prepareProgram. The cast drops any
     * fraction from rotation, so 90.7 becomes 90.
     */
    public SplitRenderer(float rotation, float scaleY) {

        this.rotation = (int) rotation;
        this.scaleY = scaleY;
        this.programReady = false;
    }

    /**
     * Draws the whole quad once, sampling texId on unit 0. u_texture is never set, so the sampler
     * keeps its default of unit 0. coeff and coeff2 need four floats and x_unit two. With isuv 0
     * four values come from one coefficient set; with isuv 1 two sets are interleaved.
     */
    public void draw(int texId, float[] coeff, float[] coeff2, float[] x_unit, int isuv) {

        program.use();

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 20, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        // Starting at float 3 makes the texture coordinate attribute begin at s of the first
        // vertex while it shares the same 20-byte stride.
        vertexBuffer.position(3);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 20, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glUniform4fv(coeffsHandle, 1, coeff, 0);
        GLES20.glUniform4fv(coeffs2Handle, 1, coeff2, 0);
        GLES20.glUniform2f(xUnitHandle, x_unit[0], x_unit[1]);
        GLES20.glUniform1i(isUvHandle, isuv);
        GLES20.glUniformMatrix4fv(cameraMatrixHandle, 1, false, cameraMatrix.val, 0);
        GLES20.glUniformMatrix4fv(modelMatrixHandle, 1, false, modelMatrix.val, 0);
        GLES20.glUniformMatrix4fv(stMatrixHandle, 1, false, stMatrix.val, 0);
        GLES20.glDrawArrays(5, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);

        // The program is unbound after each pass, but the texture stays bound on unit 0.
        GLES20.glUseProgram(0);
    }

    /**
     * Builds the shader program on first use, then renders the texture as packed
     * luma and chroma planes into the current framebuffer according to the layout.
     */
    public void prepareProgram(int texId) {

        if (!programReady) {
            // The vertices are copied into a direct buffer in native byte order, which GL needs
            // for client-side attribute arrays.
            vertexBuffer = ByteBuffer.allocateDirect(vertexData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexBuffer.put(vertexData).position(0);
            cameraMatrix.idt();
            modelMatrix.idt();
            stMatrix.idt();
            // Scale comes before rotation on the model matrix; with identity camera and texture
            // matrices this is the whole transform.
            modelMatrix.scale(1f, scaleY, 1f);
            modelMatrix.rotate(SSZVector3.Z, rotation);

            // The 180-degree shader mirrors every sample offset, so the order in which
            // neighbouring texels fill r, g, b and a is the reverse of the other shader's.
            if (rotation == 180) {
                program = ShaderProgram.create(
                        "uniform mat4 u_cameraMatrix;\n" +
                                "uniform mat4 u_modelMatrix;\n" +
                                "uniform mat4 u_stMatrix;\n" +
                                "attribute vec4 a_position;\n" +
                                "attribute vec4 a_texCoord;\n" +

                                "varying vec2 v_texCoord;\n" +

                                "void main() {\n" +

                                "  gl_Position = u_cameraMatrix * u_modelMatrix * a_position;\n" +

                                "  v_texCoord = (u_stMatrix * a_texCoord).xy;\n" +
                                "}\n",

                        "precision highp float;\n" +

                                "varying vec2 v_texCoord;\n" +
                                "uniform sampler2D u_texture;\n" +
                                "uniform vec2 xUnit;\n" +
                                "uniform vec4 coeffs;\n" +
                                "uniform vec4 coeffs2;\n" +
                                "uniform int isuv;\n" +
                                "void main() {\n" +
                                "if(isuv == 0){\n" +
                                "  gl_FragColor.r = coeffs.a + dot(coeffs.rgb,texture2D(u_texture,v_texCoord + 1.5 * xUnit).rgb);\n" +
                                "  gl_FragColor.g = coeffs.a + dot(coeffs.rgb,texture2D(u_texture,v_texCoord + 0.5 * xUnit).rgb);\n" +
                                "  gl_FragColor.b = coeffs.a + dot(coeffs.rgb,texture2D(u_texture,v_texCoord - 0.5 * xUnit).rgb);\n" +
                                "  gl_FragColor.a = coeffs.a + dot(coeffs.rgb,texture2D(u_texture,v_texCoord - 1.5 * xUnit).rgb);\n" +
                                "}else{\n" +
                                "  gl_FragColor.r = coeffs.a + dot(coeffs.rgb,texture2D(u_texture,v_texCoord + 0.5 * xUnit).rgb);\n" +
                                "  gl_FragColor.g = coeffs2.a + dot(coeffs2.rgb,texture2D(u_texture,v_texCoord + 0.5 * xUnit).rgb);\n" +
                                "  gl_FragColor.b = coeffs.a + dot(coeffs.rgb,texture2D(u_texture,v_texCoord - 1.5 * xUnit).rgb);\n" +
                                "  gl_FragColor.a = coeffs2.a + dot(coeffs2.rgb,texture2D(u_texture,v_texCoord - 1.5 * xUnit).rgb);\n" +
                                "}\n" +
                                "}\n"
                );
            } else {
                // The output viewport is a quarter of the source width, so one fragment covers
                // four texels, and offsets of -1.5, -0.5, +0.5 and +1.5 times xUnit hit their
                // centres. With width 8, xUnit is 0.125 and the first fragment sits at s = 0.25.
                // Its samples fall at 0.0625, 0.1875, 0.3125 and 0.4375, the centres of texels 0
                // to 3. The isuv branch reads only the texels at -0.5 and +1.5, taking one value
                // from coeffs and one from coeffs2 for each.
                program = ShaderProgram.create(
                        "uniform mat4 u_cameraMatrix;\n" +
                                "uniform mat4 u_modelMatrix;\n" +
                                "uniform mat4 u_stMatrix;\n" +
                                "attribute vec4 a_position;\n" +
                                "attribute vec4 a_texCoord;\n" +

                                "varying vec2 v_texCoord;\n" +

                                "void main() {\n" +

                                "  gl_Position = u_cameraMatrix * u_modelMatrix * a_position;\n" +

                                "  v_texCoord = (u_stMatrix * a_texCoord).xy;\n" +
                                "}\n",

                        "precision highp float;\n" +

                                "varying vec2 v_texCoord;\n" +
                                "uniform sampler2D u_texture;\n" +
                                "uniform vec2 xUnit;\n" +
                                "uniform vec4 coeffs;\n" +
                                "uniform vec4 coeffs2;\n" +
                                "uniform int isuv;\n" +
                                "void main() {\n" +
                                "if(isuv == 0){\n" +
                                "  gl_FragColor.r = coeffs.a + dot(coeffs.rgb,texture2D(u_texture,v_texCoord - 1.5 * xUnit).rgb);\n" +
                                "  gl_FragColor.g = coeffs.a + dot(coeffs.rgb,texture2D(u_texture,v_texCoord - 0.5 * xUnit).rgb);\n" +
                                "  gl_FragColor.b = coeffs.a + dot(coeffs.rgb,texture2D(u_texture,v_texCoord + 0.5 * xUnit).rgb);\n" +
                                "  gl_FragColor.a = coeffs.a + dot(coeffs.rgb,texture2D(u_texture,v_texCoord + 1.5 * xUnit).rgb);\n" +
                                "}else{\n" +
                                "  gl_FragColor.r = coeffs.a + dot(coeffs.rgb,texture2D(u_texture,v_texCoord - 0.5 * xUnit).rgb);\n" +
                                "  gl_FragColor.g = coeffs2.a + dot(coeffs2.rgb,texture2D(u_texture,v_texCoord - 0.5 * xUnit).rgb);\n" +
                                "  gl_FragColor.b = coeffs.a + dot(coeffs.rgb,texture2D(u_texture,v_texCoord + 1.5 * xUnit).rgb);\n" +
                                "  gl_FragColor.a = coeffs2.a + dot(coeffs2.rgb,texture2D(u_texture,v_texCoord + 1.5 * xUnit).rgb);\n" +
                                "}\n" +
                                "}\n"
                );
            }
            // Each lookup runs only if the previous one succeeded, and programReady becomes true
            // only when all ten handles are found. If create returns null or any lookup gives -1,
            // the whole block, compilation included, runs again on the next call.
            if (program != null) {
                positionHandle = program.programHandle > 0 ? GLES20.glGetAttribLocation(program.programHandle, "a_position") : -1;
                ChatBaseUtils.checkGlError("glGetAttribLocation aPosition");
                if (positionHandle != -1) {
                    texCoordHandle = program.programHandle > 0 ? GLES20.glGetAttribLocation(program.programHandle, "a_texCoord") : -1;
                    ChatBaseUtils.checkGlError("glGetAttribLocation aTextureCoord");
                    if (texCoordHandle != -1) {
                        cameraMatrixHandle = program.programHandle > 0 ? GLES20.glGetUniformLocation(program.programHandle, "u_cameraMatrix") : -1;
                        ChatBaseUtils.checkGlError("glGetUniformLocation uMVPMatrix");
                        if (cameraMatrixHandle != -1) {

                            modelMatrixHandle = program.programHandle > 0 ? GLES20.glGetUniformLocation(program.programHandle, "u_modelMatrix") : -1;
                            ChatBaseUtils.checkGlError("glGetUniformLocation uSTMatrix");
                            if (modelMatrixHandle != -1) {

                                stMatrixHandle = program.programHandle > 0 ? GLES20.glGetUniformLocation(program.programHandle, "u_stMatrix") : -1;
                                ChatBaseUtils.checkGlError("glGetUniformLocation uSTMatrix");
                                if (stMatrixHandle != -1) {
                                    xUnitHandle = program.programHandle > 0 ? GLES20.glGetUniformLocation(program.programHandle, "xUnit") : -1;
                                    ChatBaseUtils.checkGlError("glGetUniformLocation mxUnitHandle");
                                    if (xUnitHandle != -1) {

                                        textureHandle = program.programHandle > 0 ? GLES20.glGetUniformLocation(program.programHandle, "u_texture") : -1;
                                        ChatBaseUtils.checkGlError("glGetUniformLocation glUniformTexture");
                                        if (textureHandle != -1) {
                                            coeffsHandle = program.programHandle > 0 ? GLES20.glGetUniformLocation(program.programHandle, "coeffs") : -1;
                                            ChatBaseUtils.checkGlError("glGetUniformLocation mcoeffsHandle");

                                            if (coeffsHandle != -1) {
                                                coeffs2Handle = program.programHandle > 0 ? GLES20.glGetUniformLocation(program.programHandle, "coeffs2") : -1;
                                                ChatBaseUtils.checkGlError("glGetUniformLocation mcoeffsHandle");

                                                if (coeffs2Handle != -1) {
                                                    isUvHandle = program.programHandle > 0 ? GLES20.glGetUniformLocation(program.programHandle, "isuv") : -1;

                                                    ChatBaseUtils.checkGlError("glGetUniformLocation mIsUvHandle");
                                                    if (isUvHandle != -1) {
                                                        programReady = true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (programReady) {
            // This capability is turned off for the passes and turned on at the end, so it is left
            // enabled whatever its earlier state.
            GLES20.glDisable(3042);
            if (layout == 21) {
                // One source texel in texture coordinates; with width 1280 this is 1/1280.
                xUnit[0] = (float) (1.0f / width);
                xUnit[1] = 0.0f;

                int subW = width / 4;
                int subH = height / 2;

                // For a 1280x720 source the luma pass covers 320x720 pixels at the origin.
                GLES20.glViewport(0, 0, subW, height);
                draw(texId, SplitRenderer.yCoeffs, SplitRenderer.vCoeffs, xUnit, 0);

                // The chroma pass starts at row height and squeezes the whole quad into half the
                // height, so each output row spans two source rows. For 1280x720 it fills a
                // 320x360 block over rows 720 to 1079, with two U and V pairs per pixel, U first.
                GLES20.glViewport(0, height, subW, subH);
                draw(texId, SplitRenderer.uCoeffs, SplitRenderer.vCoeffs, xUnit, 1);

            } else if (layout == 39) {
                xUnit[0] = (float) (1.0f / width);
                xUnit[1] = 0.0f;

                int subW = width / 4;
                int subH = height / 2;

                GLES20.glViewport(0, 0, subW, height);
                draw(texId, SplitRenderer.yCoeffs, SplitRenderer.vCoeffs, xUnit, 0);

                GLES20.glViewport(0, height, subW, subH);
                // Same regions as layout 21, but with the coefficient sets swapped so V comes
                // before U in each pair.
                draw(texId, SplitRenderer.vCoeffs, SplitRenderer.uCoeffs, xUnit, 1);

            } else {
                xUnit[0] = (float) (1.0f / width);
                xUnit[1] = 0.0f;

                int subW = width / 4;
                int subW2 = subW / 2;
                int subH = height / 2;

                GLES20.glViewport(0, 0, subW, height);
                draw(texId, SplitRenderer.yCoeffs, SplitRenderer.vCoeffs, xUnit, 0);

                // A two-texel step makes the four samples land on every other texel, so each
                // chroma pixel spans eight source columns.
                xUnit[0] = (float) (2.0f / width);

                // U fills width/8 by height/2 at the left above luma, and V the same size just to
                // its right. For 1280x720 each block is 160x360, with U at x 0 and V at x 160.
                GLES20.glViewport(0, height, subW2, subH);
                draw(texId, SplitRenderer.uCoeffs, SplitRenderer.vCoeffs, xUnit, 0);

                GLES20.glViewport(subW2, height, subW2, subH);
                draw(texId, SplitRenderer.vCoeffs, SplitRenderer.uCoeffs, xUnit, 0);

            }
            GLES20.glEnable(3042);
        }
    }

}
