/*
 * Draws a sequence of decoded image frames as a blended quad during a time window given in
 * milliseconds and kept in microseconds. The constructor registers camera, model and texture
 * matrix uniforms, a quad attribute sized from the sequence's aspect ratio and a scale mode, and a
 * texture uniform that picks a frame from elapsed time. Each apply binds the quad's position and
 * UV data, then loads the current frame into the texture only when its index changes. draw builds
 * the program on entering the window and releases it after the end.
 */
package com.dalveren.videorecorder.videoengine.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.graphics.TextureUnitCounter;
import com.dalveren.videorecorder.utils.FrameSequence;
import com.dalveren.videorecorder.videoengine.MediaRange;
import com.dalveren.videorecorder.videoengine.render.shader.CameraUniform;
import com.dalveren.videorecorder.videoengine.render.shader.MatrixUniform;
import com.dalveren.videorecorder.videoengine.render.shader.ShaderVariable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.TimeUnit;

public class SequenceRenderer extends ShaderRenderer {
    public final MediaRange range;

    /**
     * Owns a direct float buffer of the interleaved quad and binds it to two attributes, the named
     * UV attribute and a_position.
     */
    public class QuadVertexAttribute extends ShaderVariable<FloatBuffer> {
        public int positionLocation;
        public int scaleMode;

        // Interleaved x, y, z, u, v for the four corners of the quad
        public float[] vertices = {
                -1f, -1f, 0,
                0, 1,
                1, -1, 0,
                1, 1,
                -1, 1, 0,
                0, 0,
                1, 1, 0,
                1, 0
        };

        public FrameSequence sequence;

        public QuadVertexAttribute(String name, String position, int scaleMode, FrameSequence frameSequence) {
            super(name, null);

            this.scaleMode = scaleMode;
            this.sequence = frameSequence;
        }

        @Override
        public void disable() {
            GLES20.glDisableVertexAttribArray(location);
            GLES20.glDisableVertexAttribArray(positionLocation);
        }

        @Override
        public int prepare(int program, int width, int height, int surfaceWidth, int surfaceHeight, int texLoc, boolean shared) {
            location = GLES20.glGetAttribLocation(program, name);
            positionLocation = GLES20.glGetAttribLocation(program, "a_position");

            int ratioWidth = sequence != null ? sequence.width : width;
            int ratioHeight = sequence != null ? sequence.height : height;

            // Mode 0 fits the quad inside the surface, mode 2 fills the surface
            if (scaleMode == 0) {
                // Frames of 1080x1920 (ratio 0.5625) on a 1080x1080 surface: the surface is wider,
                // so width becomes 607 and the quad is 607x1080.
                float ratio = ratioWidth * 1.0f / ratioHeight;
                if (surfaceWidth * 1.0f / surfaceHeight > ratio) {
                    surfaceWidth = (int) (ratio * surfaceHeight);
                } else {
                    surfaceHeight = (int) (surfaceWidth / ratio);
                }
            } else if (scaleMode == 2) {
                // Same frames and surface: height becomes 1080 / 0.5625 = 1920 and the quad is
                // 1080x1920, overflowing vertically; any other mode keeps the surface size and
                // stretches.
                float ratio = ratioWidth * 1.0f / ratioHeight;
                if (!(surfaceWidth * 1.0f / surfaceHeight > ratio)) {
                    surfaceWidth = (int) (ratio * surfaceHeight);
                } else {
                    surfaceHeight = (int) (surfaceWidth / ratio);
                }
            }

            // Corners are centred on the origin in the same units as the size; integer division
            // drops half a unit, so width 607 spans -303 to 303.
            vertices[0] = -surfaceWidth / 2;
            vertices[1] = -surfaceHeight / 2;
            vertices[5] = surfaceWidth / 2;
            vertices[6] = -surfaceHeight / 2;
            vertices[10] = -surfaceWidth / 2;
            vertices[11] = surfaceHeight / 2;
            vertices[15] = surfaceWidth / 2;
            vertices[16] = surfaceHeight / 2;

            // glVertexAttribPointer needs a direct buffer in native byte order; 20 floats take 80
            // bytes.
            value = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            value.put(vertices).position(0);

            // Returns 0 since this variable owns no texture.
            return 0;
        }

        @Override
        public void apply(SurfaceTexture videoTexture, long t) {
            // The pointer starts at the buffer's current position, so position 0 gives xyz and
            // position 3 gives uv; the 20-byte stride steps over the five floats of each vertex.
            value.position(0);
            GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 20, value);
            GLES20.glEnableVertexAttribArray(positionLocation);

            value.position(3);
            GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 20, value);
            GLES20.glEnableVertexAttribArray(location);
        }

        @Override
        public String toString() {
            return "SSZAttributeUVPos " + name;
        }
    }

    /**
     * apply reads sequence without a null check, so a sequence is required once drawing starts.
     */
    public class SequenceTexture extends ShaderVariable<Integer> {
        public final FrameSequence sequence;
        public final long startTime;

        public int textureId;
        public int textureUnit;
        public int lastFrame = -1;

        public boolean shared;

        public SequenceTexture(String name, FrameSequence sequence, long startTime, long endTime) {
            super(name, 0);

            this.sequence = sequence;
            this.startTime = startTime;
        }

        @Override
        public void setTextureId(int textureId) {
            // An outside id is taken only when prepared as shared.
            if (shared) {
                this.textureId = textureId;
            }
        }

        @Override
        public void disable() {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            // Steps back the unit that apply advanced, so each apply must be paired with one
            // disable.
            TextureUnitCounter.nextUnit--;
        }

        @Override
        public int prepare(int program, int width, int height, int offsetX, int offsetY, int textureId, boolean shared) {
            location = GLES20.glGetUniformLocation(program, name);
            this.shared = shared;

            if (!shared) {
                if (sequence != null) {
                    int frameCount = sequence.frameCount;
                }
                // -1 forces the first apply to load and upload a frame into this fresh texture.
                lastFrame = -1;
                this.textureId = ChatBaseUtils.createTexture2d();
            }

            return this.textureId;
        }

        @Override
        public void cleanup() {
            // Deletes only an owned texture; the id becomes -1 either way.
            if (textureId != -1 && !shared) {
                int[] textures = new int[1];
                textures[0] = textureId;
                GLES20.glDeleteTextures(1, textures, 0);
                textureId = -1;
            } else {
                textureId = -1;
            }

            // Resetting lastFrame and recycling the bitmap makes the next apply decode and upload
            // again.
            lastFrame = -1;

            if (sequence != null) {
                sequence.recycleBitmap();
            }
        }

        @Override
        public void apply(SurfaceTexture videoTexture, long t) {
            textureUnit = TextureUnitCounter.nextUnit;
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

            int frame = 0;
            // 25 fps and 50 frames give 2000 ms, or 2,000,000 us; with start 0 and t = 2,500,000
            // the elapsed 500,000 is a quarter of the loop, so frame 12.
            long duration = TimeUnit.MILLISECONDS.toMicros(sequence.getDuration());

            if (duration > 0) {
                long time = (t - startTime) % duration;
                int nFrames = sequence.frameCount;
                frame = (int) ((time * 1.0f / duration) * nFrames);
            }
            // Loading and uploading run only when the frame changes, so a still frame is not
            // decoded again.
            if (frame != lastFrame) {
                sequence.loadFrame(frame);
                sequence.uploadToTexture(GLES20.GL_TEXTURE_2D, 0);
                lastFrame = frame;
            }

            // The sampler gets the unit index, not the texture id; the counter then moves on for
            // the next texture variable.
            GLES20.glUniform1i(location, textureUnit);

            TextureUnitCounter.nextUnit++;
        }

        @Override
        public String toString() {
            return "SSZUniformGifTexture:" + name + ", "+ ",the textureId:" + textureId;
        }
    }

    public SequenceRenderer(long start, long stop, FrameSequence frameSequence, int scaleMode) {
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

        addShader(new CameraUniform("u_cameraMatrix", false));
        addShader(new MatrixUniform("u_modelMatrix", false));

        addShader(new MatrixUniform("u_stMatrix", false));

        addShader(new QuadVertexAttribute("a_texCoord", "a_position", scaleMode, frameSequence));

        addShader(new SequenceTexture("u_texture", frameSequence, range.startTime, range.endTime));
    }

    @Override
    public void onDrawBegin() {
        // Composites source colour taken as already multiplied by alpha over earlier drawing;
        // onDrawEnd disables it.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    public void onDrawEnd() {
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void draw(SurfaceTexture videoTexture, long t) {
        // Nothing is drawn before the window; inside it the program is built while initialized is
        // false, and past the end it is released once.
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
