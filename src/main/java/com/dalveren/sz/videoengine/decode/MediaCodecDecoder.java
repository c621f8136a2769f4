/*
 * Decodes one clip's video track with a platform MediaCodec that outputs to a Surface backed by a
 * SurfaceTexture, and turns each chosen frame into a texture for the engine. updateFrame maps
 * composition time into the clip's source time range. Each pass first drains output, dropping
 * frames until one is due, then feeds extractor samples until input runs about 100ms ahead.
 * onFrameAvailable adds this task as a render step and wakes the waiting updateFrame. render then
 * latches the texture and draws it into a pooled framebuffer sized by screen dpi, optionally
 * through a mask processor. seekTo and release reset the shared end flags and timestamps.
 */
package com.dalveren.sz.videoengine.decode;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaExtractorWrapper;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.sz.videoengine.blacklist.XiaomiOppoOnePlusBlacklist;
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

public class MediaCodecDecoder
        implements SurfaceTexture.OnFrameAvailableListener, RenderTask, VideoDecoder {

    public SurfaceTexture surfaceTexture;
    public final RenderContext context;
    public final DecodeConfig config;
    public final Handler handler;
    public MediaExtractorWrapper mediaExtractor;
    public MediaCodec codec;
    public MediaFormat format;
    /**
     * Chooses between per-index getInputBuffer, used from Lollipop on, and the older
     * getInputBuffers array.
     */
    public boolean useNewInputApi;
    public int trackIndex;
    public boolean inputEnded = false;
    public boolean outputEnded = false;
    public long lastRenderTimeUs = -1;
    /**
     * Source timestamp of the last queued sample. It limits how far input runs ahead in
     * updateFrame, and a value of -1 tells seekTo nothing has been queued since the last reset.
     */
    public long lastInputTimeUs = -1;
    public Surface surface;
    public MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public boolean frameAvailable;
    public Object frameLock = new Object();
    public FramebufferTexture renderer;
    /**
     * True after init and seekTo until an updateFrame completes; in realtime mode it removes the
     * 30ms decode limit.
     */
    public boolean pendingSeek = true;
    public final GlTexture frameInfo;
    /**
     * Source-time target of the previous updateFrame, used to detect a wrapped loop.
     */
    public long lastFrameTimeUs = -1;
    public final long frameIntervalUs;

    public MediaCodecDecoder(
            final RenderContext context, final DecodeConfig config, final GlTexture frameInfo) {
        this.context = context;
        this.config = config;
        this.frameInfo = frameInfo;
        this.handler = context.engine;
        this.useNewInputApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        // Integer division, so 30 fps gives 33333µs. A frame rate of 0 throws ArithmeticException.
        this.frameIntervalUs = 1000000 / context.engineConfig.frameRate;
    }

    @Override
    public void updateFrame(final long compositionTimeUs) {
        long lastRenderTimeUs = this.lastRenderTimeUs;
        long decodeStart = SystemClock.elapsedRealtime();
        boolean retry = context.engineConfig.realtime;
        // Map the composition time into the clip's source time range
        long targetUs =
                (compositionTimeUs - config.timelineStartUs) % (config.endTimeUs - config.startTimeUs)
                        + config.startTimeUs;
        // A target earlier than the previous one on a looping clip means the timeline wrapped. The
        // codec is flushed and the extractor rewound, and both render times are cleared so the
        // wait after decoding only runs if a new frame is rendered. With start 1000000, end
        // 6000000 and timelineStartUs 0, a time of 7000000 targets 3000000.
        if (config.loop && targetUs < lastFrameTimeUs) {
            outputEnded = false;
            inputEnded = false;
            codec.flush();
            mediaExtractor.seekTo(config.startTimeUs, 0);
            lastRenderTimeUs = -1;
            this.lastRenderTimeUs = -1;
            targetUs = config.startTimeUs;
        }
        // In realtime mode, decoding stops after 30ms unless a seek is pending. Otherwise it runs
        // until the target frame is current or output ends.
        while (!isFrameCurrent(targetUs) && (retry
                ? pendingSeek || (SystemClock.elapsedRealtime() - decodeStart) < 30
                : true)) {
            boolean hasOutput;
            do {
                hasOutput = false;
                if (!outputEnded) {
                    // A timeout of 0 makes this non-blocking. Any other negative status leaves
                    // hasOutput false and ends the drain.
                    int outputBufferId = codec.dequeueOutputBuffer(bufferInfo, 0);
                    // Format and buffer changes carry no frame, so draining goes on.
                    if (outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED
                            || outputBufferId
                                    == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        hasOutput = true;
                    } else if (outputBufferId >= 0) {
                        // A frame past the clip's endTimeUs ends output just like an end-of-stream
                        // flag.
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
                                || bufferInfo.presentationTimeUs > config.endTimeUs) {
                            outputEnded = true;
                        }
                        // Render to surface when it's end of the stream
                        boolean render = bufferInfo.size > 0
                                && (isFrameDue(targetUs, bufferInfo.presentationTimeUs) || outputEnded);
                        // Passing render as true sends the buffer to the Surface; false discards
                        // it.
                        codec.releaseOutputBuffer(outputBufferId, render);
                        if (render) {
                            this.lastRenderTimeUs = bufferInfo.presentationTimeUs;
                        }
                        // Draining goes on after a discarded frame and stops once a frame has been
                        // rendered.
                        hasOutput = !render;
                    }
                }
            } while (hasOutput && !isFrameCurrent(targetUs));
            if (outputEnded) {
                break;
            }
            int inputBufferId;
            boolean hasInput = false;
            do {
                // Input is fed only while the codec has a free buffer at once; otherwise the pass
                // ends and the outer loop checks again.
                if (!inputEnded && (inputBufferId = codec.dequeueInputBuffer(0)) >= 0) {
                    ByteBuffer inputBuffer;
                    if (useNewInputApi) {
                        inputBuffer = codec.getInputBuffer(inputBufferId);
                    } else {
                        inputBuffer = codec.getInputBuffers()[inputBufferId];
                    }
                    ((Buffer) inputBuffer).clear();
                    int sampleSize = mediaExtractor.readSampleData(inputBuffer, 0);
                    hasInput = true;
                    // No more samples: an empty buffer with the end-of-stream flag tells the codec
                    // to finish.
                    if (sampleSize < 0) {
                        codec.queueInputBuffer(
                                inputBufferId, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputEnded = true;
                    } else {
                        long pTs = mediaExtractor.getSampleTime();
                        int flags = mediaExtractor.getSampleFlags();
                        if (!inputEnded) {
                            // If there is no next sample, the current one carries the
                            // end-of-stream flag. On a looping clip the extractor is rewound, but
                            // input stays ended until the wrap check or seekTo resets it.
                            inputEnded = !mediaExtractor.advance();
                            if (inputEnded) {
                                flags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                                if (config.loop) {
                                    mediaExtractor.seekTo(config.startTimeUs, 0);
                                }
                            }
                            lastInputTimeUs = pTs;
                            codec.queueInputBuffer(
                                    inputBufferId, 0, sampleSize, pTs, flags);
                        }
                    }
                } else {
                    hasInput = false;
                }
            } while (hasInput && (lastInputTimeUs - targetUs < 100000));
        }
        // Stored in source time, which the wrap check at the next call compares against.
        lastFrameTimeUs = targetUs;
        // The wait runs only if this call rendered a new frame to the Surface.
        if (lastRenderTimeUs != this.lastRenderTimeUs) {
            // Wait at most 2000ms for the rendered frame to become available
            synchronized (frameLock) {
                // Waits once for up to 2000ms, logs a timeout, and in every case clears the flag
                // so the next frame's callback can set it.
                while (!frameAvailable) {
                    try {
                        frameLock.wait(2000);
                        if (frameAvailable) {
                            break;
                        } else {
                            MediaUtils.logInfo("ROWAN", "wait time out!!");
                            break;
                        }
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
                frameAvailable = false;
            }
        }
        // Later realtime calls are held to the 30ms budget until the next seek.
        pendingSeek = false;
        context.onFrameConsumed();
    }

    @Override
    public boolean isFrameCurrent(long compositionTime) {
        // Expects a source time, as updateFrame passes targetUs; end of output counts as current.
        return outputEnded || isFrameDue(compositionTime, lastRenderTimeUs);
    }

    @Override
    public void render(RenderContext context, AbstractMediaRenderer target) {
        surfaceTexture.updateTexImage();
        // Takes the frame transform from the SurfaceTexture, which covers the rotation the codec
        // was given in init.
        surfaceTexture.getTransformMatrix(frameInfo.transform.val);
        int inputWidth = frameInfo.width;
        int inputHeight = frameInfo.height;
        int dpi = context.dpi;
        int outWidth;
        // Output width depends on screen density: above 550 dpi it is 1440, below 300 it is 540,
        // and otherwise 720. It is capped at the source width.
        if (dpi > 550) {
            outWidth = 1440;
        } else if (dpi < 300) {
            outWidth = 540;
        } else {
            outWidth = 720;
        }

        outWidth = Math.min(inputWidth, outWidth);
        // Height keeps the source aspect ratio. For 1280x720 at 250 dpi, width is 540, ratio is
        // 2.370, and height is 720 / 2.370 = 303.
        int outHeight = (int) (inputHeight / (inputWidth * 1.0f / outWidth));
        if (renderer == null) {
            renderer = context.recorder.obtain(outWidth, outHeight);
        }
        // The pooled framebuffer is resized on every render, so density or source size changes
        // take effect.
        renderer.resize(outWidth, outHeight);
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
        // Returns the framebuffer to the pool and frees the mask processor's resources; the next
        // render obtains a fresh framebuffer.
        if (renderer != null) {
            context.recorder.recycle(renderer);
            renderer = null;
        }
        if (config.textureProcessor != null) {
            ((HumanMaskProcessor) config.textureProcessor).releaseResources();
        }
    }

    public final boolean isFrameDue(long compositionTime, long frameTimeUs) {
        // Compares source times directly, with no timeline offset, against a window of one frame
        // interval. A time of -1 never counts.
        return frameTimeUs >= 0 && MediaHelper.isInRange(compositionTime, frameTimeUs, frameIntervalUs);
    }

    @Override
    public boolean init() {
        try {
            pendingSeek = true;
            this.mediaExtractor = new MediaExtractorWrapper(
                    XiaomiOppoOnePlusBlacklist.isBlacklisted() || config.useCompatExtractor);
            this.mediaExtractor.setDataSource2(config.path);
            MediaUtils.logInfo("ROWANX", "setup path:" + config.path);
        } catch (Exception e) {
            Log.i("ROWAN",
                    "SSZVideoDecoderHandler - setUp - fail:" + Log.getStackTraceString(e));
            return false;
        }
        trackIndex = MediaUtils.selectVideoTrackWrapped(mediaExtractor);
        if (trackIndex >= 0) {
            format = mediaExtractor.getTrackFormat(trackIndex);
            if (format == null) {
                return false;
            }
        } else {
            return false;
        }
        // The rotation is written into the format before the codec is created.
        format.setInteger(MediaFormat.KEY_ROTATION, frameInfo.rotation);
        mediaExtractor.selectTrack(trackIndex);
        // The extractor is positioned at the clip's source start only when that start is after
        // zero.
        if (config.startTimeUs > 0) {
            mediaExtractor.seekTo(config.startTimeUs, 0);
        }
        // SurfaceTextureSetupTask runs on the engine handler, or on the main looper when there is
        // none. surfaceTexture is read right after to build the Surface.
        MediaHelper.runOnHandler(
                handler == null ? new Handler(Looper.getMainLooper()) : handler,
                new SurfaceTextureSetupTask(this)
        );
        surface = new Surface(surfaceTexture);
        // Configures the codec with the track format so it decodes straight into the Surface.
        codec =
                MediaHelper.createCodec(format, surface, true);
        // A null codec or a failing start makes init return false.
        if (codec != null) {
            try {
                codec.start();
                MediaUtils.logInfo("ROWAN", "SSZVideoMediaCodecDecoder - setUp - Ok");
                return true;
            } catch (Exception e) {
                MediaUtils.logError(
                        "ROWAN",
                        "SSZVideoMediaCodecDecoder - setUp - Failed"
                                + Log.getStackTraceString(e), null);
            }
        }
        return false;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Adds this task as a context step once per frame and wakes updateFrame if it is waiting
        // on frameLock.
        synchronized (frameLock) {
            if (frameAvailable) {
                return;
            }
            context.addStep(this);
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }

    /**
     * release mediacodec decoder, extractor, surface and surfacetexture;
     */
    @Override
    public void release() {
        Log.i("ROWAN",
                "release mediacodec decoder at:" + config.path);
        // Each resource is nulled after release, so repeated calls skip it. Decode state is then
        // reset, and the task is taken off the context's steps.
        if (mediaExtractor != null) {
            mediaExtractor.release();
            mediaExtractor = null;
        }
        if (codec != null) {
            // The finally block releases the codec even if stop throws.
            try {
                codec.stop();
            } finally {
                codec.release();
            }
            codec = null;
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
        lastRenderTimeUs = -1;
        lastInputTimeUs = -1;
        inputEnded = false;
        context.removeStep(this);
    }

    @Override
    public void seekTo(long compositionTimeUs) {
        if (mediaExtractor != null) {
            // Converts timeline time to source time. With startTimeUs 1000000 and timelineStartUs
            // 0, a seek to 2500000 reads from 3500000.
            mediaExtractor.seekTo(
                    config.startTimeUs + compositionTimeUs - config.timelineStartUs,
                    0);
        }
        // The codec is flushed only if a sample has been queued since the last reset.
        if (codec != null && lastInputTimeUs != -1) {
            codec.flush();
        }
        lastRenderTimeUs = -1;
        lastInputTimeUs = -1;
        inputEnded = false;
        outputEnded = false;
        // Clearing the previous target keeps the next updateFrame from taking the new position for
        // a loop wrap.
        lastFrameTimeUs = -1;
        context.removeStep(this);
        if (config.textureProcessor != null) {
            ((HumanMaskProcessor) config.textureProcessor).resetState(compositionTimeUs);
        }
        // Makes the next updateFrame decode without the realtime time limit until the target frame
        // is current.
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
