package com.dalveren.videorecorder.videoengine.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.dalveren.videorecorder.videoengine.MediaRange;
import com.dalveren.videorecorder.videoengine.render.shader.CameraUniform;
import com.dalveren.videorecorder.videoengine.render.shader.DirectUvPosAttribute;
import com.dalveren.videorecorder.videoengine.render.shader.MatrixUniform;
import com.dalveren.videorecorder.videoengine.render.shader.TextureUniform;

import java.util.concurrent.TimeUnit;

/**
 * Draws a still image file over the video between start and stop, given in ms and stored in µs to
 * match the draw time t; the image form of GifTextureRenderer, placed by the same uv coordinates.
 */
public class ImageTextureRenderer extends ShaderRenderer {
    public final MediaRange range;

    public ImageTextureRenderer(long start, long stop, String filePath, float[] uv, int rotation) {
        super(null,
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
                "precision mediump float;\n" +
                "varying vec2 v_texCoord;\n" +
                "uniform sampler2D u_texture;\n" +
                "void main() {\n" +
                "  gl_FragColor = texture2D(u_texture, v_texCoord);\n" +
                "}\n",
                false);

        range = new MediaRange(
                TimeUnit.MILLISECONDS.toMicros(start),
                TimeUnit.MILLISECONDS.toMicros(stop)
        );

        addShader(new CameraUniform("u_cameraMatrix", false, rotation));
        addShader(new MatrixUniform("u_modelMatrix", false));
        addShader(new MatrixUniform("u_stMatrix", false));
        addShader(new TextureUniform("u_texture", filePath));
        addShader(new DirectUvPosAttribute("a_texCoord", "a_position", false, uv));
    }

    @Override
    public void onDrawBegin() {
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    public void onDrawEnd() {
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void draw(SurfaceTexture videoTexture, long t) {
        // Drawn only inside the range; past the end the program and the texture are released.
        if (range.contains(t)) {
            super.draw(videoTexture, t);
        } else if (t > range.endTime && initialized) {
            release();
        }
    }
}
