/*
 * Draws a 2D texture onto a quad with OpenGL ES 2.0, on a thread with a current GL context. The
 * first draw compiles the shaders, looks up every attribute and uniform location and fills a
 * direct vertex buffer. The initialized flag is set only when all lookups succeed; otherwise the
 * next draw retries the whole setup. Each draw binds the texture to unit 0, feeds the interleaved
 * vertices, uploads three matrices and then resets the GL state it changed. Release frees the
 * program so that a later draw builds it again.
 */
package com.dalveren.sz.mediacamera.video;

import android.opengl.GLES20;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.graphics.ShaderProgram;
import com.dalveren.sz.math.SSZMatrix4;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class TextureDrawer {

    /**
     * Four interleaved vertices of five floats each, ordered bottom-left, bottom-right, top-left,
     * top-right, so a triangle strip covers -1 to 1 on both axes.
     */
    public float[] vertexData = {
            // X, Y, Z, U, V
            -1.0f, -1.0f, 0, 0.f, 0.f, 1.0f, -1.0f, 0, 1.f, 0.f, -1.0f, 1.0f, 0, 0.f, 1.f, 1.0f, 1.0f, 0, 1.f, 1.f,
    };
    /**
     * Direct, native-order copy of vertexData; it is created only once setup succeeds and stays
     * null until then.
     */
    public FloatBuffer vertexBuffer;
    public int cameraMatrixLocation;
    public int modelMatrixLocation;
    public int stMatrixLocation;
    public int positionLocation;
    public int texCoordLocation;
    public int textureLocation;

    public ShaderProgram program;

    /**
     * Guards both drawing and release; it becomes true only after the program and all six
     * locations are valid.
     */
    public boolean initialized;

    public TextureDrawer(boolean isFlip) {

    }

    public void draw(SSZMatrix4 cameraMatrix, SSZMatrix4 modelMatrix, SSZMatrix4 stMatrix, int texture) {
        if (initialized == false) {
            // Position is transformed by the camera matrix times the model matrix; texture
            // coordinates pass through the st matrix and only xy is kept.
            String vertexShaderCode = "uniform mat4 u_cameraMatrix;\n" +
                    "uniform mat4 u_modelMatrix;\n" +
                    "uniform mat4 u_stMatrix;\n" +
                    "attribute vec4 a_position;\n" +
                    "attribute vec4 a_texCoord;\n" +
                    "varying vec2 v_texCoord;\n" +
                    "void main() {\n" +
                    "  gl_Position = u_cameraMatrix * u_modelMatrix * a_position;\n" +
                    "  v_texCoord = (u_stMatrix * a_texCoord).xy;\n" +
                    "}\n";

            String fragmentShaderCode = "precision mediump float;\n" +
                    "varying vec2 v_texCoord;\n" +
                    "uniform sampler2D u_texture;\n" +
                    "void main() {\n" +
                    "  gl_FragColor = texture2D(u_texture, v_texCoord);\n" +
                    "}\n";

            program = ShaderProgram.create(vertexShaderCode, fragmentShaderCode);
            if (program != null) {
                // A non-positive handle gives -1 without calling GL. Any -1 location returns early
                // with initialized still false, so the next draw creates the program again.
                positionLocation = program.programHandle > 0 ? GLES20.glGetAttribLocation(program.programHandle, "a_position") : -1;
                ChatBaseUtils.checkGlError(("glGetAttribLocation aPosition"));
                if (positionLocation == -1) {
                    return;
                }

                texCoordLocation = program.programHandle > 0 ? GLES20.glGetAttribLocation(program.programHandle, "a_texCoord") : -1;
                ChatBaseUtils.checkGlError(("glGetAttribLocation aTextureCoord"));
                if (texCoordLocation == -1) {
                    return;
                }

                cameraMatrixLocation = program.programHandle > 0 ? GLES20.glGetUniformLocation(program.programHandle, "u_cameraMatrix") : -1;
                ChatBaseUtils.checkGlError(("glGetUniformLocation CameraMatrix"));
                if (cameraMatrixLocation == -1) {
                    return;
                }

                modelMatrixLocation = program.programHandle > 0 ? GLES20.glGetUniformLocation(program.programHandle, "u_modelMatrix") : -1;
                ChatBaseUtils.checkGlError(("glGetUniformLocation ModelMatrix"));
                if (modelMatrixLocation == -1) {
                    return;
                }

                stMatrixLocation = program.programHandle > 0 ? GLES20.glGetUniformLocation(program.programHandle, "u_stMatrix") : -1;
                ChatBaseUtils.checkGlError(("glGetUniformLocation uSTMatrix"));
                if (stMatrixLocation == -1) {
                    return;
                }

                textureLocation = program.programHandle > 0 ? GLES20.glGetUniformLocation(program.programHandle, "u_texture") : -1;
                ChatBaseUtils.checkGlError(("glGetUniformLocation utexture"));
                if (textureLocation == -1) {
                    return;
                }

                // 4 bytes per float, native byte order for GL
                vertexBuffer = ByteBuffer.allocateDirect(vertexData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                // Rewinds after the put so that reading starts at the first float.
                vertexBuffer.put(vertexData).position(0);

                initialized = true;
            }
        }

        if (initialized == true) {
            program.use();

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            // The sampler reads texture unit 0, the unit activated just above.
            GLES20.glUniform1i(textureLocation, 0);

            vertexBuffer.position(0);
            // Stride is 20 bytes (5 floats times 4); position reads 3 floats starting at float 0
            // of each vertex.
            GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 5 * 4, vertexBuffer);
            GLES20.glEnableVertexAttribArray(positionLocation);

            // Moving the buffer to float 3 makes UV start right after XYZ in every vertex, with
            // the same 20-byte stride.
            vertexBuffer.position(3);
            GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 5 * 4, vertexBuffer);
            GLES20.glEnableVertexAttribArray(texCoordLocation);

            // Each val array is passed as is, with transpose false, so it must already be in GL's
            // column-major order.
            GLES20.glUniformMatrix4fv(cameraMatrixLocation, 1, false, cameraMatrix.val, 0);
            GLES20.glUniformMatrix4fv(modelMatrixLocation, 1, false, modelMatrix.val, 0);
            GLES20.glUniformMatrix4fv(stMatrixLocation, 1, false, stMatrix.val, 0);

            // Four strip vertices form two triangles that cover the quad.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            // Attributes, the texture binding and the program are reset afterwards so this draw's
            // state does not carry into other GL drawing.
            GLES20.glDisableVertexAttribArray(positionLocation);
            GLES20.glDisableVertexAttribArray(texCoordLocation);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glUseProgram(0);
        }
    }

    public void release() {
        // Does nothing unless setup completed; afterwards initialized is false, so a later draw
        // rebuilds the program and looks up the locations again.
        if (initialized == true) {
            if (program != null) {
                program.release();
                program = null;
            }
            initialized = false;
        }
    }
}
