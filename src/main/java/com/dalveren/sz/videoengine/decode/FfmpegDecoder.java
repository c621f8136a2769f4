/*
 * Decodes one clip's video track in software and turns each decoded frame into a texture for the
 * engine. The extractor's samples go to an SSZMediaFfmpegVideoDecoder, which renders chosen frames
 * into a Surface backed by a SurfaceTexture. updateFrame feeds samples and pulls output until a
 * frame matches the requested composition time, then waits for onFrameAvailable. onFrameAvailable
 * adds this task as a step of the render context, and render then latches the texture, draws it
 * into a pooled framebuffer sized by screen dpi and passes it to the target, optionally through a
 * mask processor. The end flags, ptsOffset and lastRenderTimeUs carry decode state between calls;
 * seekTo and release reset them.
 */
package com.dalveren.sz.videoengine.decode;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.dalveren.sz.ffmpeg.mediasdk.SSZMediaFfmpegVideoDecoder;
import com.dalveren.sz.math.SSZVector3;
import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaExtractorWrapper;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.sz.videoengine.config.DecodeConfig;
import com.dalveren.sz.videoengine.context.GlTexture;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.FrameSeeker;
import com.dalveren.sz.videoengine.contracts.PriorityHelper;
import com.dalveren.sz.videoengine.contracts.RenderTask;
import com.dalveren.sz.videoengine.contracts.VideoDecoder;
import com.dalveren.sz.videoengine.extension.HumanMaskProcessor;
import com.dalveren.videorecorder.mediasdk.FramebufferTexture;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class FfmpegDecoder implements SurfaceTexture.OnFrameAvailableListener, RenderTask, VideoDecoder {

    public SurfaceTexture surfaceTexture;
    public final RenderContext context;
    public final DecodeConfig config;
    public final Handler handler;
    public MediaExtractorWrapper mediaExtractor;
    public MediaFormat format;
    public int trackIndex;
    public boolean inputEnded = false;
    public boolean outputEnded = false;
    public long lastRenderTimeUs = -1;
    /**
     * Added to every sample timestamp before queueing. Each loop rewind of the extractor grows it
     * by the clip length (endTimeUs - startTimeUs), so timestamps keep rising across passes;
     * seekTo and release set it back to zero.
     */
    public long ptsOffset;
    public Surface surface;
    public MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * Guarded by frameLock. It is set by onFrameAvailable and cleared by updateFrame after a
     * rendered frame arrives; while it is set, further callbacks return early.
     */
    public boolean frameAvailable;
    public Object frameLock = new Object();
    public FramebufferTexture renderer;
    /**
     * True after init and seekTo until the next updateFrame finishes. In realtime mode it lifts
     * the 30ms budget, so the first frame after a seek is always decoded in full.
     */
    public boolean pendingSeek = true;
    public final GlTexture frameInfo;
    /**
     * Composition time passed to the previous updateFrame, used to spot a looping timeline that
     * has wrapped back to its start.
     */
    public long lastFrameTimeUs = -1;
    public final long frameIntervalUs;
    public SSZMediaFfmpegVideoDecoder ffmpegDecoder;
    public ByteBuffer inputBuffer;

    public FfmpegDecoder(
            final RenderContext context, final DecodeConfig config, final GlTexture frameInfo) {
        this.context = context;
        this.config = config;
        this.frameInfo = frameInfo;
        this.handler = context.engine;
        // Integer division: at 30 fps this is 33333µs. A frame rate of 0 would throw
        // ArithmeticException here.
        this.frameIntervalUs = 1000000 / context.engineConfig.frameRate;
    }

    @Override
    public boolean init() {
        try {
            pendingSeek = true;
            this.mediaExtractor = new MediaExtractorWrapper(config.useCompatExtractor);
            this.mediaExtractor.setDataSource2(config.path);
        } catch (Exception e) {
            Log.i("ROWAN",
                    "SSZVideoDecoderHandler - setUp - fail:" + Log.getStackTraceString(e));
            return false;
        }
        trackIndex = MediaUtils.selectVideoTrackWrapped(mediaExtractor);
        if (trackIndex >= 0) {
            if ((format = mediaExtractor.getTrackFormat(trackIndex)) != null) {
                mediaExtractor.selectTrack(trackIndex);
                mediaExtractor.seekTo(config.startTimeUs, 0);
                // SurfaceTextureSetupTask runs on the engine handler, or on the main looper,
                // before surfaceTexture is used to build the Surface.
                MediaHelper.runOnHandler(handler == null ? new Handler(Looper.getMainLooper()) : handler, new SurfaceTextureSetupTask(this));
                surface = new Surface(surfaceTexture);
                String mime = MediaHelper.mimeToFfmpegCodec(format.getString(MediaFormat.KEY_MIME), -1);
                ByteBuffer csd0 = format.getByteBuffer("csd-0");
                // csd-1 is optional and passed as null when absent, while csd-0 is read
                // unconditionally.
                ByteBuffer csd1 = format.containsKey("csd-1") ? format.getByteBuffer("csd-1") : null;
                ffmpegDecoder = new SSZMediaFfmpegVideoDecoder();
                // The frame transform and input buffer are prepared only when the software decoder
                // accepts the codec data; otherwise init returns false.
                if (ffmpegDecoder.init(mime, csd0, csd1)) {
                    int rotation = frameInfo.rotation;
                    // The transform is rebuilt from identity. For rotation 90 it turns 270 degrees
                    // about Z, then flips Y so the decoded image is drawn upright.
                    frameInfo.transform.idt();
                    if (rotation != 0) {
                        frameInfo.transform.rotate(SSZVector3.Z, 360 - rotation);
                    }
                    frameInfo.transform.scale(1.0f, -1.0f, 1.0f);
                    frameInfo.transform.adjustOrigin();
                    int maxInputSize;
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        maxInputSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                    } else {
                        // Fallback sample buffer size of 128KiB when the track format gives no
                        // maximum input size.
                        maxInputSize = 131072;
                    }
                    // An existing direct buffer is reused after a re-init if it is large enough;
                    // only a smaller or missing one is reallocated.
                    if (inputBuffer == null || inputBuffer.capacity() < maxInputSize) {
                        inputBuffer = ByteBuffer.allocateDirect(maxInputSize);
                    } else {
                        ((Buffer) inputBuffer).clear();
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void render(RenderContext context, AbstractMediaRenderer target) {
        // Latches the newest frame rendered to the Surface into the SurfaceTexture's texture
        // before it is drawn.
        surfaceTexture.updateTexImage();
        int inputWidth = frameInfo.width;
        int inputHeight = frameInfo.height;
        int dpi = context.dpi;
        int outWidth;
        // Output width depends on screen density: above 550 dpi it is 1440, below 300 it is 540,
        // and otherwise 720. It is never wider than the source.
        if (dpi > 550) {
            outWidth = 1440;
        } else if (dpi < 300) {
            outWidth = 540;
        } else {
            outWidth = 720;
        }
        outWidth = Math.min(inputWidth, outWidth);
        // Height keeps the source aspect ratio. For a 1920x1080 source at 420 dpi, width is 720
        // and ratio is 2.667, so height is 1080 / 2.667 = 405.
        int outHeight = (int) (inputHeight / (inputWidth * 1.0f / outWidth));
        // The framebuffer comes from the recorder pool on the first render and is reused until
        // flush recycles it.
        if (renderer == null) {
            renderer = context.recorder.obtain(outWidth, outHeight);
        }
        renderer.beginRender();
        context.drawFrame(frameInfo);
        renderer.restoreState();
        int textureId = renderer.texture;
        // The target is updated only when the framebuffer holds a positive texture id.
        if (textureId > 0) {
            if (config.textureProcessor != null) {
                GlTexture result = ((HumanMaskProcessor) config.textureProcessor)
                        .processFrame(textureId, outWidth, outHeight);
                target.updateInputTexture(
                        result.textureId,
                        result.width,
                        result.height,
                        config.textureRotation, false);
            } else {
                target.updateInputTexture(textureId, outWidth, outHeight, config.textureRotation, false);
            }
        }
    }

    @Override
    public void flush() {
        // Returns the framebuffer to the pool so the next render obtains a new one, and frees the
        // mask processor's resources.
        if (renderer != null) {
            context.recorder.recycle(renderer);
            renderer = null;
        }
        if (config.textureProcessor != null) {
            ((HumanMaskProcessor) config.textureProcessor).releaseResources();
        }
    }

    public final boolean isFrameDue(long compositionTimeUs, long frameTimeUs) {
        // Converts the frame's source timestamp to timeline time before the range check. With
        // startTimeUs 2000000 and timelineStartUs 500000, a frame at 2100000 maps to 600000. A
        // negative time (-1 after a reset) never counts as due.
        return frameTimeUs >= 0
                && MediaHelper.isInRange(compositionTimeUs,
                        frameTimeUs - config.startTimeUs + config.timelineStartUs, frameIntervalUs);
    }

    @Override
    public boolean isFrameCurrent(long compositionTimeUs) {
        // End of output counts as current, so callers stop asking for frames once the stream is
        // exhausted.
        return outputEnded || isFrameDue(compositionTimeUs, lastRenderTimeUs);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Adds this task as a context step once per frame and wakes updateFrame, which may be
        // waiting on frameLock.
        synchronized (frameLock) {
            if (frameAvailable) {
                return;
            }
            context.addStep(this);
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }

    @Override
    public void updateFrame(long compositionTimeUs) {
        // Local copy of the last rendered time; after decoding, a changed field shows that a new
        // frame was sent to the Surface.
        long lastRenderTimeUs = this.lastRenderTimeUs;
        long decodeStart = SystemClock.elapsedRealtime();
        boolean retry = context.engineConfig.realtime;
        // Detects a wrap on a looping clip that has reached end of output by comparing positions
        // within the clip length. With length 5000000 and timelineStartUs 0, a last time of
        // 4900000 gives 4900000 and a new time of 5100000 gives 100000, so decoding restarts.
        // inputEnded stays true until this reset, so no input is fed after end of stream until the
        // timeline wraps.
        if (outputEnded
                && config.loop
                && (compositionTimeUs - config.timelineStartUs) % (config.endTimeUs - config.startTimeUs)
                        < (lastFrameTimeUs - config.timelineStartUs) % (config.endTimeUs - config.startTimeUs)) {
            outputEnded = false;
            inputEnded = false;
            ffmpegDecoder.flush();
        }
        lastFrameTimeUs = compositionTimeUs;
        // In realtime mode, decoding stops after 30ms unless a seek is pending. Otherwise it runs
        // until the frame is current or the break below triggers.
        while (!isFrameCurrent(compositionTimeUs) && (retry
                ? pendingSeek || (SystemClock.elapsedRealtime() - decodeStart) < 30
                : true)) {
            boolean hasInput = false;
            if (!inputEnded) {
                int sampleSize = mediaExtractor.readSampleData(inputBuffer, 0);
                hasInput = true;
                // A negative size means the extractor has no more samples. On a looping clip it is
                // rewound now, and the offset keeps later timestamps above those already queued.
                if (sampleSize < 0) {
                    if (config.loop) {
                        mediaExtractor.seekTo(config.startTimeUs, 0);
                        ptsOffset += config.endTimeUs - config.startTimeUs;
                    }
                    ffmpegDecoder.queueInputBuffer(null, 0, 0, 0);
                    inputEnded = true;
                    Log.i("SSZVideoMediaFfmpegDecoder", "feedDecoder false sampleSize = " + sampleSize);
                } else {
                    long pTs = mediaExtractor.getSampleTime();
                    mediaExtractor.getSampleFlags();
                    // A sample past the clip end either starts the next loop pass by rereading the
                    // first sample, or ends input with an empty buffer.
                    if (pTs > config.endTimeUs) {
                        if (config.loop) {
                            mediaExtractor.seekTo(config.startTimeUs, 0);
                            ptsOffset += config.endTimeUs - config.startTimeUs;
                            sampleSize = mediaExtractor.readSampleData(inputBuffer, 0);
                            pTs = mediaExtractor.getSampleTime();
                            mediaExtractor.getSampleFlags();
                        } else {
                            ffmpegDecoder.queueInputBuffer(null, 0, 0, 0);
                            inputEnded = true;
                        }
                    }
                    if (!inputEnded) {
                        pTs += ptsOffset;
                        // advance is called before queueing so that, when there is no next sample,
                        // the current sample can be followed at once by the end-of-stream buffer.
                        if (inputEnded = !mediaExtractor.advance()) {
                            if (config.loop) {
                                mediaExtractor.seekTo(config.startTimeUs, 0);
                                ptsOffset += config.endTimeUs - config.startTimeUs;
                            }
                        }
                        ffmpegDecoder.queueInputBuffer(inputBuffer, 0, sampleSize, pTs);
                        if (inputEnded) {
                            // An empty buffer signals end of stream to the decoder
                            ffmpegDecoder.queueInputBuffer(null, 0, 0, 0);
                        }
                    }
                }
            }
            if (!outputEnded) {
                // Presetting size to -1 makes a negative size after the call mark a pass with no
                // output. The branch below and the break check rely on this.
                bufferInfo.size = -1;
                long outputBufferId = ffmpegDecoder.queueOutputBuffer(bufferInfo);
                if (bufferInfo.size >= 0) {
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputEnded = true;
                    }
                    // Only non-empty frames that are due are rendered, except at end of stream,
                    // where the last frame is rendered so something is shown.
                    boolean render = bufferInfo.size > 0
                            && (isFrameDue(compositionTimeUs, bufferInfo.presentationTimeUs) || outputEnded);
                    if (render) {
                        this.lastRenderTimeUs = bufferInfo.presentationTimeUs;
                        ffmpegDecoder.renderToSurface(outputBufferId, surface);
                    }
                } else {
                    Log.i("SSZVideoMediaFfmpegDecoder",
                            "doDecoder false mBufferInfo.size = " + bufferInfo.size);
                }
            }
            // Once input has ended, the loop stops on a pass that read no sample and got no output.
            if (outputEnded || (!hasInput && bufferInfo.size < 0)) {
                break;
            }
        }

        // The wait runs only if this call rendered a new frame. Waiting for a frame that was never
        // sent would block for the full timeout.
        if (lastRenderTimeUs != this.lastRenderTimeUs) {
            // Wait at most 2000ms for the rendered frame to become available
            synchronized (frameLock) {
                boolean available;
                do {
                    // Clearing the flag lets the next frame's onFrameAvailable set it again and
                    // add the step.
                    if (frameAvailable) {
                        frameAvailable = false;
                        break;
                    }
                    try {
                        frameLock.wait(2000);
                        available = frameAvailable;
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                } while (available);
            }
        }
        // Later realtime calls are held to the 30ms budget until the next seek.
        pendingSeek = false;
        context.onFrameConsumed();

    }

    /**
     * release ffmpeg decoder, extractor, surface and surfacetexture;
     */
    @Override
    public void release() {
        MediaUtils.logInfo("ROWAN", "come into video release!!");
        // Each resource is nulled after release, so a second call skips it. Decode state is then
        // reset, and the task is taken off the context's steps.
        if (mediaExtractor != null) {
            mediaExtractor.release();
            mediaExtractor = null;
        }
        if (ffmpegDecoder != null) {
            ffmpegDecoder.release();
            ffmpegDecoder = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        outputEnded = false;
        inputEnded = false;
        ptsOffset = 0;
        lastRenderTimeUs = -1;
        context.removeStep(this);
    }

    @Override
    public void seekTo(long compositionTimeUs) {
        if (mediaExtractor != null) {
            // Converts timeline time to source time. With startTimeUs 2000000 and timelineStartUs
            // 500000, a seek to 1500000 reads from 3000000.
            mediaExtractor.seekTo(
                    config.startTimeUs + compositionTimeUs - config.timelineStartUs,
                    0);
        }
        if (ffmpegDecoder != null) {
            ffmpegDecoder.flush();
        }
        lastRenderTimeUs = -1;
        ptsOffset = 0;
        inputEnded = false;
        outputEnded = false;
        if (config.textureProcessor != null) {
            ((HumanMaskProcessor) config.textureProcessor).resetState(compositionTimeUs);
        }
        context.removeStep(this);
        // Makes the next updateFrame decode without the realtime time limit until a frame is
        // current.
        pendingSeek = true;
    }

    @Override
    public void prepareFrame(long time) {
        // Delegates to FrameSeeker with this decoder and the requested time.
        FrameSeeker.prepareFrame(this, time);
    }

    @Override
    public int getPriority() {
        return PriorityHelper.getTaskPriority(this);
    }
}
