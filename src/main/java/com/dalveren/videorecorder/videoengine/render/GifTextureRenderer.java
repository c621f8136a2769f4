/*
 * Draws an animated GIF as a blended textured quad during a time window given in milliseconds and
 * kept in microseconds. The constructor registers shader variables for the camera, model and
 * texture matrices, the GIF texture and the quad's position and UV. The inner texture variable
 * opens the GIF when prepared, picks a frame from the time elapsed since the window start and
 * uploads it only when the frame changes. draw creates the program when t falls inside the window
 * and releases it once t passes the end.
 */
package com.dalveren.videorecorder.videoengine.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.graphics.TextureUnitCounter;
import com.dalveren.sz.mediasdk.medianative.sdk.gif.GifOptions;
import com.dalveren.sz.mediasdk.medianative.sdk.gif.GifTexImage2D;
import com.dalveren.sz.mediasdk.medianative.sdk.gif.InputSource;
import com.dalveren.videorecorder.videoengine.MediaRange;
import com.dalveren.videorecorder.videoengine.render.shader.CameraUniform;
import com.dalveren.videorecorder.videoengine.render.shader.DirectUvPosAttribute;
import com.dalveren.videorecorder.videoengine.render.shader.MatrixUniform;
import com.dalveren.videorecorder.videoengine.render.shader.ShaderVariable;

import java.util.concurrent.TimeUnit;

public class GifTextureRenderer extends ShaderRenderer {
    public final MediaRange range;

    /**
     * Each apply claims the current unit in the shared TextureUnitCounter and advances it, and
     * disable steps it back, so the two must pair on every draw.
     */
    public class GifUniformTexture extends ShaderVariable<Integer> {
        public final String filePath;
        public final long startTime;

        public int textureId;
        public int textureUnit;
        public int lastFrame = -1;
        public GifTexImage2D gifImage;

        public boolean shared;

        public GifUniformTexture(String name, String filePath, long startTime, long endTime) {
            super(name, 0);

            this.filePath = filePath;
            this.startTime = startTime;
        }

        /**
         * An outside texture id is adopted only when prepared as shared; an owned texture keeps
         * its own id.
         */
        @Override
        public void setTextureId(int textureId) {
            if (shared) {
                this.textureId = textureId;
            }
        }

        @Override
        public void disable() {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            TextureUnitCounter.nextUnit--;
        }

        @Override
        public int prepare(int program, int width, int height, int offsetX, int offsetY, int textureId, boolean shared) {
            location = GLES20.glGetUniformLocation(program, name);
            this.shared = shared;

            // A failed GIF open is ignored, leaving gifImage null; apply then binds the texture
            // and sets the sampler without uploading any frame.
            if (!shared) {
                try {
                    GifOptions options = new GifOptions();
                    gifImage = new GifTexImage2D(new InputSource.FileSource(filePath), options);
                } catch (Exception ignore) { }

                if (gifImage != null) {
                    gifImage.getNumberOfFrames();
                }
                // -1 forces an upload on the first apply.
                lastFrame = -1;

                this.textureId = ChatBaseUtils.createTexture2d();
            }

            return this.textureId;
        }

        @Override
        public void cleanup() {
            // Only an owned texture is deleted; a shared one is left to its owner, and the id
            // becomes -1 in both cases.
            if (textureId != -1 && !shared) {
                int[] textures = new int[1];
                textures[0] = textureId;
                GLES20.glDeleteTextures(1, textures, 0);
                textureId = -1;
            } else {
                textureId = -1;
            }

            if (gifImage != null) {
                gifImage.recycle();
            }
        }

        @Override
        public void apply(SurfaceTexture videoTexture, long t) {
            textureUnit = TextureUnitCounter.nextUnit;
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

            int frame = 0;
            // The GIF duration is in ms and is converted to microseconds to match t and startTime.
            long duration = gifImage == null ? 0 : TimeUnit.MILLISECONDS.toMicros(gifImage.getDuration());

            if (duration > 0) {
                // With start 1,000,000 us, a GIF of 1000 ms and 10 frames, and t = 3,250,000,
                // elapsed modulo duration is 250,000, a quarter of the loop, so frame 2.
                long time = (t - startTime) % duration;
                int nFrames = gifImage.getNumberOfFrames();
                frame = (int) ((time * 1.0f / duration) * nFrames);
            }
            if (gifImage != null && frame != lastFrame) {
                gifImage.seekToFrame(frame);
                gifImage.glTexImage2D(GLES20.GL_TEXTURE_2D, 0);
                lastFrame = frame;
            }

            // The sampler gets the unit index, not the texture id.
            GLES20.glUniform1i(location, textureUnit);

            TextureUnitCounter.nextUnit++;
        }

        @Override
        public String toString() {
            return "SSZUniformGifTexture:" + name + ", "+ ",the textureId:" + textureId;
        }
    }

    public GifUniformTexture gifTexture;

    public GifTextureRenderer(long start, long stop, String filePath, float[] uv, int rotation) {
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

        addShader(gifTexture = new GifUniformTexture("u_texture", filePath, range.startTime, range.endTime));

        addShader(new DirectUvPosAttribute("a_texCoord", "a_position", false, uv));
    }

    @Override
    public void onTimeChanged(long time) {

    }

    @Override
    public void onDrawBegin() {
        // Blending with ONE and ONE_MINUS_SRC_ALPHA composites source colour taken as already
        // multiplied by alpha over what was drawn earlier; onDrawEnd turns it off again.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    public void onDrawEnd() {
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void draw(SurfaceTexture videoTexture, long t) {
        // Before the window nothing is drawn; inside it the program is built while initialized is
        // false; after the end it is released once, while initialized is true.
        if (range.contains(t)) {
            if (!initialized) {
                createProgram();
            }

            super.draw(videoTexture, t);
        } else if (t > range.endTime) {
            if (initialized) {
                release();
            }
        }
    }
}
