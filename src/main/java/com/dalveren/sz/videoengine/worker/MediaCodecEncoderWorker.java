/*
 * Runs a hardware "video/avc" MediaCodec encoder that takes its input from a surface, and drains
 * the encoded output into the Muxer on its own thread. getOutput finds the first encoder that
 * advertises the surface color format, configures and starts it, and wraps its input surface in an
 * EglWindowSurface that the caller renders frames into. startWorker then starts run, which pulls
 * encoded buffers, adds the video track when the output format appears, writes samples through
 * flushCodec and reports progress every ten frames. Frames never pass through queueBuffer; an
 * empty buffer there only signals end of input, after which the loop stops on the end-of-stream
 * flag and releases the codec.
 */
package com.dalveren.sz.videoengine.worker;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.view.Surface;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.EngineCallback;
import com.dalveren.sz.videoengine.config.EncoderConfig;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.EncodeOutput;
import com.dalveren.sz.videoengine.contracts.FrameBuffer;
import com.dalveren.sz.videoengine.contracts.DecoderSession;
import com.dalveren.sz.videoengine.egl.EglWindowSurface;
import com.dalveren.videorecorder.videoprocessor.SampleType;
import com.dalveren.videorecorder.videoprocessor.Muxer;

import java.nio.ByteBuffer;

/**
 * Hardware AVC encoder fed through an input surface. This thread only drains encoded output into
 * the Muxer and reports progress.
 */
public class MediaCodecEncoderWorker extends Thread implements DecoderSession {

    public final RenderContext context;
    public final EncoderConfig config;
    public final EngineCallback callback;
    public final Muxer processor;

    public MediaCodecEncoderWorker(
            RenderContext context,
            EncoderConfig config,
            EngineCallback callback,
            Muxer processor) {
        super("SSZVideoMediaCodecEncoder");
        this.context = context;
        this.config = config;
        this.callback = callback;
        this.processor = processor;
    }

    /**
     * Created in getOutput and then used from both the caller's thread (queueBuffer) and the drain
     * thread; release sets it to null.
     */
    public MediaCodec codec;

    /**
     * Allocated at the start of run and reused for every dequeueOutputBuffer call.
     */
    public MediaCodec.BufferInfo bufferInfo;
    /**
     * Set on the drain thread when an end-of-stream buffer arrives, or on the caller's thread when
     * signalling end of input fails; volatile so the run loop sees either write.
     */
    public volatile boolean endOfStream = false;

    /**
     * Counts written samples only, not config buffers, and drives the every-ten-frames progress
     * report.
     */
    public int frameCount = 0;

    /**
     * Timestamp of the last written sample; -1 until one is written.
     */
    public long lastPtsUs = -1;
    /**
     * Every dequeueBuffer call returns this one instance; queueBuffer reads only its size.
     */
    public FrameBuffer sampleBuffer = new FrameBuffer(2, null, 0, 0, 0L, 11);

    @Override
    public EncodeOutput getOutput() {
        if (config == null) {
            return null;
        }
        // Walks every installed codec in list order and keeps the first encoder that lists
        // video/avc with the surface color format among its capabilities; the labeled break leaves
        // both loops at once.
        int numCodecs = MediaCodecList.getCodecCount();
        MediaCodecInfo codecInfo = null;
        int i = 0;
    search:
        while (true) {
            if (i >= numCodecs) {
                break;
            }
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (!info.isEncoder()) {
                ++i;
                continue;
            }
            for (int j = 0; j < info.getSupportedTypes().length; ++j) {
                if (info.getSupportedTypes()[j].equalsIgnoreCase("video/avc")) {
                    MediaCodecInfo.CodecCapabilities caps = info
                            .getCapabilitiesForType("video/avc");
                    boolean match = false;
                    for (int k = 0; k < caps.colorFormats.length; ++k) {
                        // This is the same constant getBufferCount returns, the surface color
                        // format.
                        if (caps.colorFormats[k] == 0x7f000789) {
                            match = true;
                            break;
                        }
                    }
                    if (match) {
                        codecInfo = info;
                        break search;
                    }
                }
            }
            ++i;
        }

        // With no matching encoder, null lets EncoderSelector fall back to the soft worker.
        if (codecInfo == null) {
            MediaUtils.logInfo("VIVIEN", "can not find encoder for video/avc for surface input");
            return null;
        }

        MediaUtils.logInfo("VIVIEN",
                "encoder width * height = " + config.width + " * " + config.height);
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", config.width, config.height);
        // The color format is taken from getBufferCount, so the codec is configured with the same
        // surface format that was matched above.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, getBufferCount());
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, config.frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10); // seconds between I-frames
        try {
            codec = MediaCodec.createByCodecName(codecInfo.getName());
            // createInputSurface comes after configure and before start, the order MediaCodec
            // requires for surface input.
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            context.report.encoderInputType = "surface";
            Surface surface = codec.createInputSurface();
            MediaUtils.logInfo("VIVIEN", "SSZVideoMediaCodecEncoderWorker setUp Ok");
            codec.start();
            // The EGL surface is created with context.eglRenderer, so its GL objects are shared
            // with that context.
            return new EglWindowSurface(surface, context.eglRenderer);
        } catch (Exception e) {
            // Any failure while creating, configuring or starting returns null; codec may already
            // be set, and EncoderSelector then calls release, whose nested finally frees it even
            // if stop throws.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void startWorker() {
        // Starts the drain thread; this must follow a successful getOutput, because run uses codec
        // without a null check.
        start();
    }

    @Override
    public FrameBuffer dequeueBuffer() {
        return sampleBuffer;
    }

    @Override
    public int getBufferCount() {
        return 0x7f000789; // COLOR_FormatSurface;
    }

    @Override
    public int getWorkerType() {
        return 1;
    }

    @Override
    public void queueBuffer(final FrameBuffer buffer) {
        // Frame data arrives through the surface, so only a buffer with size 0 or less has an
        // effect: it asks the codec to finish, and the drain loop stops when the end-of-stream
        // buffer comes out.
        if (buffer.size <= 0) {
            MediaUtils.logInfo("VIVIEN", "send end of stream");
            try {
                codec.signalEndOfInputStream();
            } catch (Exception e) {
                e.printStackTrace();
                // If signalling fails, no end-of-stream buffer will appear, so the flag is set
                // directly to stop the drain loop.
                endOfStream = true;
            }
        }
    }

    @Override
    public void flush() {
        // Interrupt ends the drain loop at its next check, within about one 2000 µs dequeue wait,
        // and join waits until run has released the codec; an interrupted run does not send
        // message 106.
        if (!isAlive()) {
            return;
        }
        interrupt();
        try {
            join();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Catching InterruptedException clears the caller's interrupt flag, so it is restored
            // here.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void release() {
        if (codec != null) {
            try {
                // The inner finally runs release even when stop throws; codec is set to null only
                // when both succeed, so a later call tries again.
                try {
                    codec.stop();
                } finally {
                    codec.release();
                }
                codec = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void run() {
        super.run();
        try {
            bufferInfo = new MediaCodec.BufferInfo();
            // Waits at most 2000 µs per dequeue, so the interrupt and end-of-stream checks run
            // between waits; negative statuses other than a format change are ignored.
            while (!isInterrupted() && !endOfStream) {
                int status = codec.dequeueOutputBuffer(bufferInfo, 2000);
                if (status >= 0) {
                    flushCodec(status, bufferInfo);
                } else if (status == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat outputFormat = codec.getOutputFormat();
                    // The track is added once the codec reports its actual output format, and
                    // waitForStart is called before any sample can reach writeSample.
                    processor.addTrack(outputFormat, SampleType.VIDEO);
                    processor.waitForStart();
                }
            }
            // Message 106 goes to the callback only when the loop ended through the end-of-stream
            // flag, not through an interrupt.
            if (!isInterrupted() && callback != null) {
                callback.obtainMessage(106).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after both normal and failed ends, so the codec is released on this thread once
        // draining stops.
        release();
    }

    /**
     * Handles one output buffer: it notes end of stream, drops codec config data, writes real
     * samples to the Muxer and hands the buffer back to the codec in every case.
     */
    public final void flushCodec(int index, MediaCodec.BufferInfo bufferInfo) {
        final ByteBuffer encodeData = codec.getOutputBuffers()[index];
        // A final buffer can also carry data, so the flag is only recorded here and the buffer is
        // still written below.
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            endOfStream = true;
        }
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // codec config buffers are not written as samples
            codec.releaseOutputBuffer(index, false);
            return;
        }
        if (bufferInfo.size > 0) {
            lastPtsUs = bufferInfo.presentationTimeUs;
            processor.writeSample(SampleType.VIDEO, encodeData, bufferInfo);
            frameCount++;
            // Progress is a percentage computed as pts * 100 / durationUs; for example a sample at
            // 4,000,000 µs of a 10,000,000 µs video gives 40, and anything above 100 is clamped to
            // 100.
            if (frameCount % 10 == 0) {
                float lastPtsSec = lastPtsUs * 100.0f;
                float totalSec = config.durationUs;
                int progress = (int) (lastPtsSec / totalSec);
                if (progress > 100) {
                    progress = 100;
                }
                this.callback.onProgress(progress);
            }
        }
        // Empty buffers, including an empty end-of-stream buffer, also reach this release, so no
        // output buffer is held back from the codec.
        codec.releaseOutputBuffer(index, false);
    }
}
