/*
 * Draws a video frame whose left half holds the color and whose right half supplies alpha through
 * its red channel, giving one translucent quad. The constructor picks the external-texture or
 * 2D-texture shader pair and registers the matrices, one vertex attribute and the sampler, which
 * ShaderRenderer applies in that order on each draw. AlphaPositionAttribute sizes the quad to the
 * view using half the frame width. draw limits rendering to a time window and releases GL
 * resources once that window has passed.
 */
package com.dalveren.videorecorder.videoengine.render;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.dalveren.videorecorder.videoengine.MediaRange;
import com.dalveren.videorecorder.videoengine.render.shader.CameraUniform;
import com.dalveren.videorecorder.videoengine.render.shader.MatrixUniform;
import com.dalveren.videorecorder.videoengine.render.shader.ShaderVariable;
import com.dalveren.videorecorder.videoengine.render.shader.TextureUniform;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.TimeUnit;

/**
 * Render a video whose alpha channel is stored in the right half of each source frame.
 */

public class AlphaVideoRenderer extends ShaderRenderer {
    /**
     * Each vertex gets two texture coordinates, both passed through u_stMatrix: one at a_texCoord
     * for color and one shifted right by 0.5 for alpha. So a vertex with u = 0 reads color at 0
     * and alpha at 0.5, and one with u = 0.5 reads 0.5 and 1.0.
     */
    private static final String externalVertexShader = "uniform mat4 u_cameraMatrix;\n" +
            "uniform mat4 u_modelMatrix;\n" +
            "uniform mat4 u_stMatrix;\n" +
            "attribute vec4 a_position;\n" +
            "attribute vec4 a_texCoord;\n" +
            "varying vec2 v_texCoord;\n" +
            "varying vec2 v_texCoordAlpha;\n" +
            "void main() {\n" +
            "gl_Position = u_cameraMatrix * u_modelMatrix * a_position;\n" +
            " v_texCoord = (u_stMatrix * a_texCoord).xy;\n" +
            " vec4 alpha_texCoord = vec4(a_texCoord.x + 0.5, a_texCoord.y,a_texCoord.z,a_texCoord.w);\n" +
            " v_texCoordAlpha = (u_stMatrix * alpha_texCoord).xy;\n" +
            " }\n";

    /**
     * Declares the texture as samplerExternalOES, which needs the extension directive on its first
     * line; apart from that it matches the 2D fragment shader below.
     */
    private static final String externalFragmentShader =  " #extension GL_OES_EGL_image_external : require\n" +
            " precision mediump float;\n" +
            " varying vec2 v_texCoord;\n" +
            " varying vec2 v_texCoordAlpha;\n" +
            " uniform samplerExternalOES u_texture;\n" +
            " void main(){\n" +
            "  vec4 alpha = texture2D(u_texture,v_texCoordAlpha);\n" +
            "  vec4 rgb = texture2D(u_texture, v_texCoord);\n" +
            "  rgb.a = alpha.r;\n" +
            "  gl_FragColor = rgb;\n" +
            " }";

    private static final String vertexShader = "uniform mat4 u_cameraMatrix;\n" +
            "uniform mat4 u_modelMatrix;\n" +
            "uniform mat4 u_stMatrix;\n"+
            "attribute vec4 a_position;\n" +
            "attribute vec4 a_texCoord;\n" +
            "varying vec2 v_texCoord;\n" +
            "varying vec2 v_texCoordAlpha;\n" +
            "void main() {\n" +
            "gl_Position = u_cameraMatrix * u_modelMatrix * a_position;\n" +
            " v_texCoord = (u_stMatrix * a_texCoord).xy;\n" +
            " vec4 alpha_texCoord = vec4(a_texCoord.x + 0.5, a_texCoord.y,a_texCoord.z,a_texCoord.w);\n"+
            " v_texCoordAlpha = (u_stMatrix * alpha_texCoord).xy;\n" +
            " }\n";

    /**
     * Keeps the rgb of the color sample and replaces its alpha with the red channel of the
     * matching pixel in the right half.
     */
    private static final String fragmentShader = " precision mediump float;\n" +
            " varying vec2 v_texCoord;\n" +
            " varying vec2 v_texCoordAlpha;\n" +
            " uniform sampler2D u_texture;\n" +
            " void main(){\n" +
            " vec4 alpha = texture2D(u_texture,v_texCoordAlpha);\n" +
            " vec4 rgb = texture2D(u_texture, v_texCoord);\n" +
            " rgb.a = alpha.r;\n" +
            " gl_FragColor = rgb;\n" +
            " }";

    /**
     * Holds microseconds converted from the millisecond constructor arguments, so draw compares
     * now in microseconds.
     */
    public final MediaRange timeRange;

    public AlphaVideoRenderer(long startTime, long endTime, boolean external, int fitMode) {
        this(startTime, endTime, external, null, fitMode);
    }

    /**
     * The first in-range call builds the program and the first call past endTime releases it.
     * Calls before the window do nothing, and an in-range call after a release, such as after
     * seeking back, builds the program again.
     */
    @Override
    public void draw(SurfaceTexture st, long now) {
        if (timeRange.contains(now)) {
            if (!initialized) {
                createProgram();
            }
            super.draw(st, now);
        } else if (now > timeRange.endTime && initialized) {
            release();
        }
    }

    @Override
    public void onDrawEnd() {
        GLES20.glDisable(3042);
    }

    /**
     * ShaderRenderer.draw calls this before applying the variables; the capability enabled here is
     * disabled again in onDrawEnd after the draw.
     */
    @Override
    public void onDrawBegin() {
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(1, 771);
    }

    public AlphaVideoRenderer(long startTime, long endTime, boolean external, Bitmap bitmap, int fitMode) {
        super(null, external ? externalVertexShader : vertexShader, external ? externalFragmentShader : fragmentShader, false);
        timeRange = new MediaRange(TimeUnit.MILLISECONDS.toMicros(startTime), TimeUnit.MILLISECONDS.toMicros(endTime));

        addShader(new CameraUniform("u_cameraMatrix", false));
        addShader(new MatrixUniform("u_modelMatrix", false));
        addShader(new MatrixUniform("u_stMatrix", external));
        addShader(new AlphaPositionAttribute("a_texCoord", "a_position", external, fitMode));
        if (external) {
            addShader(new TextureUniform("u_texture", external));
        } else {
            addShader(new TextureUniform("u_texture", false));
        }
    }

    /**
     * Supplies both a_position and a_texCoord from one interleaved array of five floats per
     * vertex: x, y, z, then u, v.
     */
    public static class AlphaPositionAttribute extends ShaderVariable<FloatBuffer> {
        public int posDescriptor;
        /**
         * Used when external is true. u runs from 0 to 0.5, so only the color half is mapped, and
         * v is 0 on the bottom row; prepare replaces the x and y values.
         */
        public float[] vertices = new float[]{
                -1, -1, 0, 0, 0,
                1, -1, 0, 0.5f, 0,
                -1, 1, 0, 0, 1,
                1, 1, 0, 0.5f, 1
        };

        /**
         * Used when external is false; it matches vertices except that v is flipped, 1 at the
         * bottom and 0 at the top.
         */
        public float[] alphaVertices = new float[]{
                -1, -1, 0, 0, 1,
                1, -1, 0, 0.5f, 1,
                -1, 1, 0, 0, 0,
                1, 1, 0, 0.5f, 0
        };
        public boolean external;
        public int fitMode;
        public AlphaPositionAttribute(String name, String posName, boolean external, int fitMode) {
            super(name, null);
            this.external = external;
            this.fitMode = fitMode;
        }

        @Override
        public void disable() {
            GLES20.glDisableVertexAttribArray(location);
            GLES20.glDisableVertexAttribArray(posDescriptor);
        }

        /**
         * Returns 0 so that ShaderRenderer.createProgram does not take it as a texture id. It
         * writes the corners into the chosen array, then copies that array into a direct buffer in
         * native order, as GL requires for client-side vertex arrays.
         */
        @Override
        public int prepare(int programId, int frameWidth, int frameHeight, int viewWidth, int viewHeight, int roatation, boolean useCameraTexture) {
            location = GLES20.glGetAttribLocation(programId, name);
            posDescriptor = GLES20.glGetAttribLocation(programId, "a_position");
            float[] matrix = null;

            if (external) {
                matrix = vertices;
            } else {
                matrix = alphaVertices;
            }
            if (fitMode == 0) { // contain
                float viewRatio = viewWidth * 1f / viewHeight;
                // The width is halved because only the left half is image, so a 2000 x 1000 frame
                // gives 1.0. For a 1080 x 1920 view, viewRatio 0.5625 is not greater, so
                // viewHeight becomes 1080 and the quad is 1080 x 1080.
                float frameRatio = frameWidth * 1f / 2 / frameHeight;
                if (viewRatio > frameRatio) {
                    viewWidth = (int)(viewHeight * frameRatio);
                } else {
                    viewHeight = (int)(viewWidth / frameRatio);
                }
            } else if (fitMode == 2) { // inSideCrop
                // With the same 1080 x 1920 view and ratio 1.0, viewWidth becomes 1920, giving a
                // 1920 x 1920 quad that overflows the view. Any fitMode other than 0 or 2 keeps
                // the view size, which stretches the image.
                float viewRatio =  viewWidth * 1f / viewHeight;
                float frameRatio = frameWidth * 1f / 2 / frameHeight;
                if (viewRatio > frameRatio) {
                    viewHeight = (int)(viewWidth / frameRatio);
                } else {
                    viewWidth = (int)(viewHeight * frameRatio);
                }
            }
            // Corners are set in the order bottom-left, bottom-right, top-left, top-right, at a
            // stride of 5 and centred on the origin. The integer halving drops the half unit of an
            // odd size, so 1081 gives ±540.
            matrix[0] = - (viewWidth / 2);
            matrix[1] = - (viewHeight / 2);

            matrix[5] = (viewWidth / 2);
            matrix[6] = - (viewHeight / 2);

            matrix[10] = - (viewWidth / 2);
            matrix[11] = (viewHeight / 2);

            matrix[15] = (viewWidth / 2);
            matrix[16] = (viewHeight / 2);

            value = ByteBuffer.allocateDirect(matrix.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            value.put(matrix).position(0);
            return 0;
        }

        @Override
        public void apply(SurfaceTexture st, long now) {
            value.position(0);
            // The buffer position sets where each pointer starts: 0 for the three position floats
            // and 3 for the two texture floats, with a 20-byte stride for both. Each position must
            // be set before its pointer call.
            GLES20.glVertexAttribPointer(posDescriptor, 3, GLES20.GL_FLOAT, false, 5 * 4, value);
            GLES20.glEnableVertexAttribArray(posDescriptor);

            value.position(3);
            GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 5 * 4, value);
            GLES20.glEnableVertexAttribArray(location);
        }
    }


}
