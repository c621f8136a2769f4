/*
 * Plays an image sequence unpacked from an archive as a textured quad during a time window.
 * loadFrameSource unzips the archive into a cache directory, reads its JSON description and
 * returns a FrameSequence. The constructor registers the matrices, a UVPositionAttribute that
 * sizes the quad to the sequence's frame size, and a GifTextureUniform that picks the frame for
 * the current time; both variables share the sequence. draw builds the program on the first
 * in-range call and releases it once the window has passed.
 */
package com.dalveren.videorecorder.videoengine.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.dalveren.sdk.util.JsonUtils;
import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.graphics.TextureUnitCounter;
import com.dalveren.sz.mediasdk.mediautils.DynamicSoManager;
import com.dalveren.sz.mediasdk.mediautils.cache.CacheIoUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.ZipUtils;
import com.dalveren.sz.videoengine.decode.st.STData;
import com.dalveren.sz.videoengine.decode.st.STPart;
import com.dalveren.videorecorder.utils.FrameSequence;
import com.dalveren.videorecorder.videoengine.MediaRange;
import com.dalveren.videorecorder.videoengine.render.shader.CameraUniform;
import com.dalveren.videorecorder.videoengine.render.shader.MatrixUniform;
import com.dalveren.videorecorder.videoengine.render.shader.ShaderVariable;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class GifRenderer extends ShaderRenderer {
    private static final String vertexShader = "uniform mat4 u_cameraMatrix;\n" +
            "uniform mat4 u_modelMatrix;\n" +
            "uniform mat4 u_stMatrix;\n" +
            "attribute vec4 a_position;\n" +
            "attribute vec4 a_texCoord;\n" +
            "varying vec2 v_texCoord;\n" +
            "void main() {\n" +
            "  gl_Position = u_cameraMatrix * u_modelMatrix * a_position;\n" +
            "  v_texCoord = (u_stMatrix * a_texCoord).xy;\n" +
            "}\n";

    private static final String fragmentShader = "precision mediump float;\n" +
            "varying vec2 v_texCoord;\n" +
            "uniform sampler2D u_texture;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(u_texture, v_texCoord);\n" +
            "}\n";
    public final MediaRange timeRange;

    public GifRenderer(long startTime, long endTime, FrameSequence sequence, int fitMode) {
        super(null, vertexShader, fragmentShader, false);
        timeRange = new MediaRange(TimeUnit.MILLISECONDS.toMicros(startTime), TimeUnit.MILLISECONDS.toMicros(endTime));

        addShader(new CameraUniform("u_cameraMatrix", false));
        addShader(new MatrixUniform("u_modelMatrix", false));
        addShader(new MatrixUniform("u_stMatrix", false));
        addShader(new UVPositionAttribute("a_texCoord","a_position",fitMode, sequence));

        // Given the window start, so frame timing counts from the start of the window and restarts
        // there after each prepare.
        addShader(new GifTextureUniform("u_texture", sequence, timeRange.startTime));
        // Dereferences the sequence, so a null sequence fails here.
        String framePath = sequence.pathPattern;
    }

    /**
     * On any exception it prints the stack trace and returns null, so callers must check the
     * result.
     */
    public static FrameSequence loadFrameSource(String gifSourcePath, boolean useVideo) {
        try {
            // The directory name is the hash code of the archive path, placed under a cache
            // subfolder chosen by useVideo, so the same path maps to the same directory on every
            // call.
            File newFile = new File(new File(DynamicSoManager.appContext.getExternalCacheDir(), useVideo ? "stvideo":"stpng"), String.valueOf(gifSourcePath.hashCode()));
            // Each call empties the directory for this archive, so files unpacked by an earlier
            // call for the same archive are removed.
            if (!newFile.exists()) {
                newFile.mkdirs();
            } else {
                MediaUtils.clearDirectory(newFile);
            }
            String unzip_path = newFile.getPath();

            ZipUtils.unzip(new File(gifSourcePath), unzip_path);
            File binPathDir = new File(unzip_path);
            // list() returns null when the path is not a readable directory; the check below then
            // leaves binFilePath empty.
            String[] binFileNames = binPathDir.list();
            String binFilePath = "";
            String binFileName = "";

            //find zip contains json file.
            if (binFileNames != null && binFileNames.length > 0) {
                for (String binFileFolderName : binFileNames) {
                    // Looks for the layout name/name.json under the unpack root. The first folder
                    // in list() order that has such a file wins, and binFileName keeps its name
                    // for the paths built below.
                    String candidatePath = unzip_path + File.separator + binFileFolderName + File.separator + binFileFolderName + ".json";
                    File configJsonFile = new File(candidatePath);
                    if (configJsonFile.exists() && configJsonFile.isFile()) {
                        binFilePath = candidatePath;
                        binFileName = binFileFolderName;
                        break;
                    }
                }
            }
            String stDataInfo = CacheIoUtils.readTxt(binFilePath);
            STData data = JsonUtils.parser.fromJson(stDataInfo, STData.class);
            Map<String, STPart> STParts = data.parts;
            String firstName = null;
            // Takes the first key in the map's iteration order as the part to play. With a null or
            // empty map there is no part, the lookups below throw, and the method returns null.
            if (STParts != null && STParts.size() > 0) {
                Set<String> keys = STParts.keySet();
                for (String key : keys) {
                    firstName = key;
                    break;
                }
            }
            STPart part = STParts.get(firstName);
            int width = part.width;
            int height = part.height;
            int frames = part.frameCount;
            int fps = part.targetFPS;

            // Frame path pattern in which %03d stands for a three-digit zero-padded frame number,
            // for example name_007.png for frame 7. It is empty when binFileName is empty.
            String source = MediaUtils.isEmptyString(binFileName) ?
                    "":
                    unzip_path+"/"+binFileName+"/"+firstName+"/"+firstName+"_%03d.png";
            String dirSource = MediaUtils.isEmptyString(binFileName) ?
                    "":
                    unzip_path + File.separator + binFileName;
            return new FrameSequence(dirSource, source, fps, frames, width, height);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same window rule as the alpha video renderer: build the program on the first in-range call,
     * release it on the first call past endTime, and rebuild it if now returns into the window.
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

    @Override
    public void onDrawBegin() {
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(1, 771);
    }

    /**
     * Feeds u_texture from the frame sequence. prepare creates a texture when useCameraTexture is
     * false, apply picks the frame for now and uploads it only when it changes, and cleanup
     * deletes that texture and recycles the sequence's bitmap.
     */
    public static class GifTextureUniform extends ShaderVariable<Integer> {

        public int textureId;
        public final FrameSequence frameSource;
        /**
         * Window start in microseconds; cleanup sets it to -1 and prepare restores it from
         * initialStartTime.
         */
        public long startTime;
        private final long initialStartTime;
        public int frameCount;
        public long durationUs;
        /**
         * No frame computed from a non-negative offset equals -1, so the first apply after prepare
         * or cleanup always uploads.
         */
        public int lastFrame = -1;

        /**
         * The unit taken in apply; disable uses it to unbind the same unit.
         */
        public int activeUnit;
        /**
         * Set from useCameraTexture in prepare. When true, no texture is created here,
         * setTextureId accepts an id from outside and cleanup leaves that id alone; when false,
         * this class both creates and deletes the texture.
         */
        public boolean ownsTexture;

        public GifTextureUniform(String name, FrameSequence frameSource, long startTime) {
            super(name, 0);
            this.frameSource = frameSource;
            this.startTime = startTime;
            this.initialStartTime = startTime;
        }

        @Override
        public void setTextureId(int textureId) {
            if (ownsTexture) {
                this.textureId = textureId;
            }
        }

        @Override
        public void disable() {
            // Must pair with apply. apply increments TextureUnitCounter.nextUnit and this decrements it, so
            // the counter returns to its value from before the draw.
            GLES20.glActiveTexture(activeUnit + 33984);
            GLES20.glBindTexture(3553, 0);
            --TextureUnitCounter.nextUnit;
        }

        @Override
        public int prepare(int programId, int frameWidth, int frameHeight, int viewWidth, int viewHeight, int orientation, boolean useCameraTexture) {
            location = GLES20.glGetUniformLocation(programId, name);
            ownsTexture = useCameraTexture;
            // ShaderRenderer.createProgram passes false, so this branch runs there, and the new id
            // returned below becomes that renderer's textureId.
            if (!useCameraTexture) {
                if (frameSource != null) {
                    frameCount = frameSource.frameCount;
                    durationUs = TimeUnit.MILLISECONDS.toMicros(frameSource.getDuration());
                } else {
                    frameCount = 0;
                }
                lastFrame = -1;
                startTime = initialStartTime;
                textureId = ChatBaseUtils.createTexture2d();
            }
            return textureId;
        }

        @Override
        public void cleanup() {
            // Deletes only a texture this class created. In every case the id becomes -1 and the
            // frame state is reset, so a later prepare starts fresh.
            if (textureId != -1 && !ownsTexture) {
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                textureId = -1;
            } else {
                textureId = -1;
            }
            lastFrame = -1;
            startTime = -1;
            if (frameSource != null) {
                frameSource.recycleBitmap();
            }
        }

        @Override
        public void apply(SurfaceTexture st, long now) {
            activeUnit = TextureUnitCounter.nextUnit;
            GLES20.glActiveTexture(activeUnit + 33984);
            GLES20.glBindTexture(3553, textureId);

            long offset = now - startTime;
            // Loops the sequence every durationUs. With durationUs 2,000,000, frameCount 50 and
            // offset 4,500,000, the remainder 500,000 is 0.25 of the loop, giving frame 12 (from
            // 12.5). A zero duration gives frame 0 and avoids a long modulo by zero, which would
            // throw.
            int frame = (durationUs != 0) ? (int) (offset % durationUs * 1.0f / durationUs * frameCount) : 0;
            // While the frame number is unchanged, the load and upload are skipped and the bound
            // texture keeps the last upload.
            if (frame != lastFrame) {
                if (frameSource != null) {
                    frameSource.loadFrame(frame);
                    // Writes into whichever texture is currently bound, which is why the bind
                    // above must come first.
                    frameSource.uploadToTexture(3553, 0);
                    lastFrame = frame;
                }
            }

            // The sampler receives the unit number, not the texture id.
            GLES20.glUniform1i(location, activeUnit);

            ++TextureUnitCounter.nextUnit;
        }

        @Override
        public String toString() {
            return "SSZUniformGifTexture:" + name + ", ," + "the textureId:" + textureId;
        }
    }

    /**
     * Supplies a_position and a_texCoord for the whole frame rather than half of it: five floats
     * per vertex, with u from 0 to 1 and v = 1 at the bottom.
     */
    public static class UVPositionAttribute extends ShaderVariable<FloatBuffer> {
        public int posDescriptor;
        public int fitMode;
        public FrameSequence frameSource;
        public UVPositionAttribute(String name, String posName, int fitMode, FrameSequence frameSource) {
            super(name, null);
            this.fitMode = fitMode;
            this.frameSource = frameSource;
        }

        @Override
        public void disable() {
            GLES20.glDisableVertexAttribArray(location);
            GLES20.glDisableVertexAttribArray(posDescriptor);
        }

        public float[] vertices = new float[] {
            -1, -1, 0, 0, 1,
            1, -1, 0, 1, 1,
            -1, 1, 0, 0, 0,
            1, 1, 0, 1, 0
        };

        @Override
        public int prepare(int programId, int frameWidth, int frameHeight, int viewWidth, int viewHeight, int orientation, boolean useCameraTexture) {
            location = GLES20.glGetAttribLocation(programId, name);
            posDescriptor = GLES20.glGetAttribLocation(programId, "a_position");

            float[] matrix = vertices;

            // The sequence's own size replaces the frame size passed in by the renderer, so
            // fitting follows the image frames.
            if (frameSource != null) {
                frameWidth = frameSource.width;
            }
            if (frameSource != null) {
                frameHeight = frameSource.height;
            }
            if (fitMode == 0) { // contain
                // For example, 400 x 200 frames (ratio 2.0) in a 1000 x 1000 view: contain sets
                // viewHeight to 500, giving corners ±500, ±250. insideCrop sets viewWidth to 2000,
                // giving corners ±1000, ±500, and any other fitMode keeps ±500, ±500.
                float viewRatio = viewWidth * 1f / viewHeight;
                float frameRatio = frameWidth * 1f / frameHeight;
                if (viewRatio > frameRatio) {
                    viewWidth = (int)(viewHeight * frameRatio);
                } else {
                    viewHeight = (int)(viewWidth / frameRatio);
                }
            } else if (fitMode == 2) { // insideCrop
                float viewRatio =  viewWidth * 1f / viewHeight;
                float frameRatio = frameWidth * 1f / frameHeight;
                if (viewRatio > frameRatio) {
                    viewHeight = (int)(viewWidth / frameRatio);
                } else {
                    viewWidth = (int)(viewHeight * frameRatio);
                }
            }

            // Same corner order and index layout as in AlphaPositionAttribute; the integer halving
            // drops the half unit of an odd size.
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
            // Position 0 starts the xyz pointer and position 3 starts the uv pointer, both with a
            // 20-byte stride.
            value.position(0);
            GLES20.glVertexAttribPointer(posDescriptor, 3, GLES20.GL_FLOAT, false, 5 * 4, value);
            GLES20.glEnableVertexAttribArray(posDescriptor);

            value.position(3);
            GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 5 * 4, value);
            GLES20.glEnableVertexAttribArray(location);
        }

        @Override
        public String toString() {
            return "SSZAttributeUVPos " + name;
        }
    }

}
