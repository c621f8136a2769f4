/*
 * Decodes a trimmed range of a video file onto a SurfaceTexture and has a GlRenderer draw the
 * decoded frame for a requested time, for offline rendering. Callers run initSurface (or let
 * renderInAction call it), then call renderInAction or seekTo repeatedly, and finally release.
 * initData reads size and rotation from metadata, initSurface builds the extractor and a
 * surface-output decoder inside a VideoDecodePipeline, and render pumps one input sample and one
 * output buffer per pass until a frame is released to the texture. onFrameAvailable and render
 * share frameReady under lock, so the render thread waits for the decoded frame before updating
 * the texture. Times are in microseconds; timeOffset maps the caller's timeline to the clip's.
 */
package com.dalveren.videorecorder.videoprocessor.picturevideo;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaExtractorWrapper;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.videorecorder.offlinerender.OfflineRender;
import com.dalveren.videorecorder.render.GlRenderer;
import com.dalveren.videorecorder.report.SSZVideoRecorderReport;
import com.dalveren.videorecorder.videoprocessor.config.EncoderConfig;

import java.nio.ByteBuffer;

public class OfflineVideoRenderer implements OfflineRender, SurfaceTexture.OnFrameAvailableListener {
    public String path;
    /**
     * Set by render once the pipeline has no more output; it stops the catch-up loop in
     * renderInAction until seekTo clears it.
     */
    public boolean endReached = false;
    public GlRenderer renderer;
    public VideoDecodePipeline pipeline;
    /**
     * startOffset and trimEnd bound the source range, timeOffset is subtracted from caller times
     * to get clip times, and frameIntervalUs is the per-frame tolerance used when matching a frame
     * to a target time.
     */
    public long startOffset, trimEnd, timeOffset, frameIntervalUs;
    public SurfaceTexture surfaceTexture;
    public boolean initialized = false;
    public boolean lowLatency = false;

    /**
     * Handshake flag: set by onFrameAvailable when the decoder pushes a frame to the texture,
     * consumed and cleared by render under lock.
     */
    public boolean frameReady;
    public Object lock = new Object();
    public boolean loop = false;
    public int height, width;

    public OfflineVideoRenderer(Builder builder) {
    }

    /** The renderer's options; its fields are set on the renderer itself. */
    public static class Builder {
    }

    /**
     * Does nothing when no renderer is attached, so the end-of-stream and timeout paths in render
     * can call it unconditionally.
     */
    public void drawFrame(long timeUs) {
        if (renderer != null) {
            renderer.draw(surfaceTexture, timeUs);
        }
    }

    /**
     * Fills width and height from the file's metadata; returns false when there is no video track,
     * width or height is missing, or any parse or read throws.
     */
    @Override
    public boolean initData() {
        MediaMetadataRetriever rotationRetriever = new MediaMetadataRetriever();
        try {
            rotationRetriever.setDataSource(path);
            // The duration key is reported in milliseconds, so multiplying by 1000 puts it in the
            // same microsecond unit as trimEnd; a missing value makes parseLong throw and the
            // method return false.
            long totalDuration = Long.parseLong(rotationRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
            String hasVideo = rotationRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            if (TextUtils.isEmpty(hasVideo) || !hasVideo.equals("yes")) {
                return false;
            } else {
                // The clamp compares the requested end with the file length. For
                // example, start 2s, trimEnd 12s and duration 8s give trimEnd 8s.
                if (trimEnd > totalDuration) {
                    trimEnd = totalDuration;
                }
            }
            String widthString = rotationRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                , heightString = rotationRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                , rotString = rotationRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (widthString == null || heightString == null) {
                return false;
            }
            width = Integer.valueOf(widthString);
            height = Integer.valueOf(heightString);
            // Rotated streams are stored sideways, so a 1920x1080 file tagged 90 or 270 degrees is
            // reported as width 1080 and height 1920.
            if (rotString != null) {
                int rotationAngle = Integer.valueOf(rotString);
                if (rotationAngle == 90 || rotationAngle == 270) {
                    int tmp = width;
                    width = height;
                    height = tmp;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                // Runs on every exit path, including the early returns, so the retriever is never
                // left open.
                rotationRetriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public boolean initSurface(EncoderConfig config) {
        // Must run before configure below, which needs the source width and height.
        initData();
        lowLatency = config.lowLatency;
        if (renderer != null) {
            renderer.configure(width, height, config.viewWidth, config.viewHeight);
        }
        // Integer division, so 30 fps gives 33333 µs; a frame rate of zero throws
        // ArithmeticException.
        frameIntervalUs = 1000 * 1000 / config.frameRate;
        pipeline = new VideoDecodePipeline(path, startOffset, trimEnd, config.decodeStartUs
            ,loop, frameIntervalUs);
        // With no handler in the config, the texture is created on the main looper.
        Handler handler = config.handler == null ? new Handler(Looper.getMainLooper()) : config.handler;
        MediaHelper.runOnHandler(handler, new Runnable() {
            @Override
            public void run() {
                // The value createProgram returns is passed as the GL texture name, so the texture
                // belongs to the renderer's GL context; this renderer listens for its frames.
                surfaceTexture = new SurfaceTexture(renderer.createProgram());
                surfaceTexture.setOnFrameAvailableListener(OfflineVideoRenderer.this);
            }
        });
        // Set before the decoder is built, so release will still tear down whatever was created if
        // a later step fails.
        initialized = true;
        endReached = false;

        // Open the source, select the video track and start a decoder that outputs to the texture
        try {
            pipeline.extractor = new MediaExtractorWrapper(pipeline.extractorOption);
            pipeline.extractor.setDataSource2(pipeline.path);
        } catch (Exception e) {
            MediaUtils.logError("videoffmpegrender", Log.getStackTraceString(e), null);
            SSZVideoRecorderReport.getInstance(null).getReportMap()
                .putString(13, "videoffmpegrender" + e.getMessage());
            SSZVideoRecorderReport.getInstance(null).getReportMap().putInteger(14, 2001);
            return false;
        }
        int trackIndex = MediaUtils.selectVideoTrackWrapped(pipeline.extractor);
        pipeline.trackIndex = trackIndex;
        if (trackIndex < 0) {
            return false;
        }
        pipeline.format = pipeline.extractor.getTrackFormat(trackIndex);
        if (pipeline.format == null) {
            return false;
        }
        pipeline.extractor.selectTrack(pipeline.trackIndex);
        // Positions the extractor at the pipeline's start time so the first queued sample is the
        // first one in range.
        pipeline.extractor.seekTo(pipeline.startTimeUs, 0);
        String mime = pipeline.format.getString("mime");
        // Records the track's mime type and, when present, its frame rate in the recorder report.
        SSZVideoRecorderReport.getInstance(null).getReportMap().putString(11, mime);
        if (pipeline.format.containsKey("frame-rate")) {
            int frameRate = pipeline.format.getInteger("frame-rate");
            SSZVideoRecorderReport.getInstance(null).getReportMap().putInteger(8, frameRate);
        }
        pipeline.surfaceTexture = surfaceTexture;
        pipeline.surface = new Surface(surfaceTexture);
        // The decoder writes its output into this Surface, so releasing an output buffer with
        // render set to true delivers the frame to the SurfaceTexture and triggers
        // onFrameAvailable.
        pipeline.decoder = MediaHelper.createCodec(pipeline.format, pipeline.surface, true);
        if (pipeline.decoder == null) {
            return false;
        }
        try {
            pipeline.decoder.start();
            return true;
        } catch (Exception e) {
            String stackTrace = Log.getStackTraceString(e);
            SSZVideoRecorderReport.getInstance(null).getReportMap()
                .putString(13, "VideoDecodePipeLine: " + e.getMessage());
            SSZVideoRecorderReport.getInstance(null).getReportMap().putInteger(14, 2001);
            MediaUtils.logError("videoffmpegrender", stackTrace, null);
            return false;
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surface) {
        synchronized (lock) {
            // A second callback before render consumed the first only needs the flag already set;
            // notifyAll wakes the thread waiting in render.
            if (frameReady) {
                return;
            }
            frameReady = true;
            lock.notifyAll();
        }
    }

    @Override
    public void release() {
        if (!initialized) return;
        if (renderer != null) {
            renderer.release();
            // In low-latency mode the released renderer reference is kept on the object.
            if (!lowLatency) {
                renderer = null;
            }
        }
        if (pipeline != null) {
            Log.d("DEV_TAG", "release at videoDecodePipeLine:" + pipeline.path);
            // Teardown order is extractor, decoder, then the decoder's Surface, and only
            // afterwards the SurfaceTexture it draws into.
            if (pipeline.extractor != null) {
                pipeline.extractor.release();
                pipeline.extractor = null;
            }
            if (pipeline.decoder != null) {
                pipeline.decoder.release();
                pipeline.decoder = null;
            }
            if (pipeline.surface != null) {
                pipeline.surface.release();
                pipeline.surface = null;
            }
            pipeline.surfaceTexture = null;
            pipeline = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        initialized = false;
    }

    @Override
    public long render(long timeUs) {
        // Each pass queues at most one input sample and drains at most one output buffer; the loop
        // repeats until a frame is rendered (returns the pipeline's current time) or the stream
        // ends (returns -1).
        while (true) {
            //0:not need to draw ; 1: need to draw and render ; 2:keep going
            int shouldDrawAndRender = 0;
            if (pipeline.outputDone || pipeline.stopped) {
                shouldDrawAndRender = 0;
            } else {
                // Feed one sample to the decoder, rewinding to the start when looping
                if (!pipeline.inputDone) {
                    int inputIndex = pipeline.decoder.dequeueInputBuffer(2000);
                    if (inputIndex >= 0) {
                        ByteBuffer inputBuffer;
                        // Chooses between the per-index buffer accessor and the older buffer
                        // array.
                        if (pipeline.useIndexedInputBuffer) {
                            inputBuffer = pipeline.decoder.getInputBuffer(inputIndex);
                        } else {
                            inputBuffer = pipeline.decoder.getInputBuffers()[inputIndex];
                        }
                        int sampleSize = pipeline.extractor.readSampleData(inputBuffer, 0);
                        long sampleTimeUs = 0;
                        int sampleFlags;
                        // A negative size means the extractor has no sample left; in loop mode it
                        // rewinds and adds one span to loopOffsetUs, otherwise an empty
                        // end-of-stream buffer is queued.
                        if (sampleSize < 0) {
                            if (pipeline.loop) {
                                pipeline.extractor.seekTo(pipeline.startTimeUs, 0);
                                // Keeps presentation times rising across wraps: with start 2000000
                                // and end 8000000, each wrap adds 6000000, so a sample at 2000000
                                // after one wrap is queued at 8000000.
                                pipeline.loopOffsetUs += pipeline.endTimeUs - pipeline.startTimeUs;
                                sampleSize = pipeline.extractor.readSampleData(inputBuffer, 0);
                                sampleTimeUs = pipeline.extractor.getSampleTime();
                                sampleFlags = pipeline.extractor.getSampleFlags();
                            } else {
                                pipeline.decoder.queueInputBuffer(inputIndex, 0, 0, 0,
                                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                pipeline.inputDone = true;
                                sampleFlags = 0;
                            }
                        } else {
                            sampleTimeUs = pipeline.extractor.getSampleTime();
                            sampleFlags = pipeline.extractor.getSampleFlags();
                            // Samples beyond the trim end are handled the same way as running out
                            // of data: rewind when looping, otherwise end the input.
                            if (sampleTimeUs > pipeline.endTimeUs) {
                                if (pipeline.loop) {
                                    pipeline.extractor.seekTo(pipeline.startTimeUs, 0);
                                    pipeline.loopOffsetUs += pipeline.endTimeUs - pipeline.startTimeUs;
                                    sampleSize = pipeline.extractor.readSampleData(inputBuffer, 0);
                                    sampleTimeUs = pipeline.extractor.getSampleTime();
                                    sampleFlags = pipeline.extractor.getSampleFlags();
                                } else {
                                    pipeline.decoder.queueInputBuffer(inputIndex, 0, 0, 0,
                                        MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                    pipeline.inputDone = true;
                                }
                            }
                        }
                        if (sampleSize >= 0 && !pipeline.inputDone) {
                            long presentationTimeUs = pipeline.loopOffsetUs + sampleTimeUs;
                            // advance returns false when this was the last sample; in loop mode
                            // the extractor is rewound at once and any end-of-stream flag is
                            // cleared, otherwise this sample carries the end-of-stream flag
                            // itself.
                            pipeline.inputDone = !pipeline.extractor.advance();
                            if (pipeline.inputDone) {
                                if (pipeline.loop) {
                                    pipeline.inputDone = false;
                                    pipeline.extractor.seekTo(pipeline.startTimeUs, 0);
                                    pipeline.loopOffsetUs += pipeline.endTimeUs - pipeline.startTimeUs;
                                    sampleFlags &= ~MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                                } else {
                                    sampleFlags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                                }
                            }
                            if (sampleSize >= 0) {
                                // Kept so renderInAction can reseek the extractor to this point if
                                // the decoder has to be recreated.
                                pipeline.lastInputTimeUs = presentationTimeUs;
                                pipeline.decoder.queueInputBuffer(inputIndex, 0, sampleSize,
                                    presentationTimeUs, sampleFlags);
                            }
                        }
                    }
                }
                // Drain one output buffer and decide whether it is rendered to the texture
                shouldDrawAndRender = 2;
                if (!pipeline.outputDone) {
                    int outputIndex = pipeline.decoder.dequeueOutputBuffer(pipeline.bufferInfo, 2000);
                    if (outputIndex >= 0) {
                        MediaCodec.BufferInfo info = pipeline.bufferInfo;
                        // Codec-config buffers hold no picture and are released without rendering.
                        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            pipeline.decoder.releaseOutputBuffer(outputIndex, false);
                        } else {
                            long presentationTimeUs = info.presentationTimeUs;
                            long relativeTimeUs = presentationTimeUs - pipeline.startTimeUs;
                            boolean doRender;
                            // In loop mode any non-empty frame at or after the target renders;
                            // otherwise the frame must lie inside the trimmed range and pass
                            // MediaHelper.isInRange against the target with the frame interval.
                            if (pipeline.loop) {
                                doRender = info.size != 0 && relativeTimeUs >= timeUs;
                            } else {
                                doRender = info.size != 0 && presentationTimeUs >= pipeline.startTimeUs
                                    && presentationTimeUs <= pipeline.endTimeUs
                                    && MediaHelper.isInRange(timeUs, relativeTimeUs, pipeline.frameIntervalUs);
                            }
                            // The first output at or past endTimeUs, when not looping, has its
                            // time clamped to endTimeUs and is always rendered, so the last frame
                            // of the range is shown.
                            if (pipeline.lastOutputTimeUs < pipeline.endTimeUs) {
                                if (info.presentationTimeUs >= pipeline.endTimeUs && !pipeline.loop) {
                                    info.presentationTimeUs = pipeline.endTimeUs;
                                    doRender = true;
                                }
                            }
                            pipeline.decoder.releaseOutputBuffer(outputIndex, doRender);
                            if (doRender) {
                                pipeline.lastOutputTimeUs = pipeline.currentFrameTimeUs = info.presentationTimeUs;
                                shouldDrawAndRender = 1;
                            }
                            // Without looping, output ends on the end-of-stream flag or on any
                            // frame past the trim end.
                            if (((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
                                || info.presentationTimeUs > pipeline.endTimeUs) && !pipeline.loop) {
                                pipeline.outputDone = true;
                            }
                        }
                    }
                } else {
                    shouldDrawAndRender = 0;
                }
            }
            switch (shouldDrawAndRender) {
                case 1:
                    // Wait once for the frame; on timeout draw without updating the texture
                    boolean frameArrived = true;
                    synchronized (lock) {
                        while (!frameReady) {
                            try {
                                lock.wait(lowLatency ? 40 : 2000);
                                if (!frameReady) {
                                    frameArrived = false;
                                    break;
                                }
                            } catch (InterruptedException e) {
                                // Rethrown unchecked, so when called from renderInAction it
                                // reaches that method's catch block and the decoder is recreated.
                                throw new RuntimeException(e);
                            }
                        }
                        // Cleared under the same lock so the next rendered frame needs a new
                        // callback.
                        frameReady = false;
                    }
                    if (frameArrived) {
                        surfaceTexture.updateTexImage();
                    }
                    drawFrame(timeUs + timeOffset);
                    return pipeline.getCurrentTimeUs();
                case 0:
                    // No decoding left to do: the current texture is drawn once more and the end
                    // is reported.
                    drawFrame(timeUs + timeOffset);
                    endReached = true;
                    return -1;
                case 2:
                    break;
            }
        }
    }


    @Override
    public long renderInAction(long timeUs) {
        // Initialization runs only when not yet initialized; -1001 marks a failed initialization
        // and -1 the end of the stream or a missing pipeline.
        if (!initialized && !initSurface(null)) {
            return -1001;
        }
        if (pipeline == null) {
            return -1;
        }
        // timeUs - timeOffset converts to clip time; decoding continues until the pipeline's
        // current time matches the target within one frame interval or the end is reached.
        if (!MediaHelper.isInRange(timeUs - timeOffset, pipeline.getCurrentTimeUs(), frameIntervalUs) && !endReached) {
            try {
                while (!MediaHelper.isInRange(timeUs - timeOffset, pipeline.getCurrentTimeUs(), frameIntervalUs) && !endReached) {
                    if (render(timeUs - timeOffset) == -1) {
                        return -1;
                    }
                }
                return timeUs;
            } catch (Exception e) {
                // Recreate the decoder and its surface, resuming from the last queued sample
                boolean recreated = false;
                if (pipeline.extractor != null && pipeline.surfaceTexture != null) {
                    // Subtracting loopOffsetUs turns the last queued presentation time back into a
                    // file time, so decoding resumes near where it failed on the same
                    // SurfaceTexture.
                    pipeline.extractor.seekTo(pipeline.lastInputTimeUs - pipeline.loopOffsetUs, 0);
                    if (pipeline.decoder != null) {
                        try {
                            pipeline.decoder.release();
                            pipeline.decoder = null;
                        } catch (Exception ignored) {
                        }
                    }
                    if (pipeline.surface != null) {
                        pipeline.surface.release();
                        pipeline.surface = null;
                    }
                    pipeline.surface = new Surface(pipeline.surfaceTexture);
                    pipeline.decoder = MediaHelper.createCodec(pipeline.format, pipeline.surface, true);
                    if (pipeline.decoder != null) {
                        try {
                            pipeline.decoder.start();
                            // Reset so the next call does not treat the stale frame as current and
                            // decodes again.
                            pipeline.currentFrameTimeUs = -1;
                            recreated = true;
                        } catch (Exception startError) {
                            startError.printStackTrace();
                        }
                    }
                }
                if (recreated)
                    return timeUs;
                return -1;
            }
        } else {
            // The target frame is already on the texture, so it is redrawn without decoding.
            if (renderer != null) {
                renderer.draw(surfaceTexture, timeUs);
            }
            return timeUs;
        }
    }

    @Override
    public void seekTo(long timeUs) {
        if (initialized && pipeline != null) {
            // Maps caller time to file time: timeUs 5000000, startOffset 2000000 and timeOffset
            // 1000000 give 6000000.
            long seekTimeUs = timeUs + (startOffset - timeOffset);
            if (pipeline.extractor != null) {
                pipeline.extractor.seekTo(seekTimeUs, 0);
            }
            // Flushing drops buffers still queued for the old position; the flags below are reset
            // so render starts pumping again and no loop offset is carried over.
            pipeline.decoder.flush();
            pipeline.stopped = false;
            pipeline.inputDone = false;
            pipeline.outputDone = false;
            endReached = false;
            pipeline.currentFrameTimeUs = -1;
            pipeline.loopOffsetUs = 0;
        }
    }
}
