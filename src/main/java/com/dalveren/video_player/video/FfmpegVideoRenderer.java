/*
 * Software video renderer that decodes through a native FFmpeg decoder and reports its activity to
 * a PlayerEventListener. createDecoder builds the NativeVideoDecoder and keeps it in a field, and
 * the drain state, output mode, format changes and surface rendering all act on that field
 * afterward. Lifecycle and buffer callbacks call the parent first and then forward to the
 * listener: queued input becomes onInputBuffer, processed output becomes onFrameRendered and
 * dropped output becomes onDroppedFrame. A format change recreates the native decoder only when
 * the codec name or extra data differ.
 */
package com.dalveren.video_player.video;

import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer2.b0;
import com.google.android.exoplayer2.decoder.g;
import com.google.android.exoplayer2.drm.h;
import com.google.android.exoplayer2.util.e0;
import com.google.android.exoplayer2.video.r;
import com.google.android.exoplayer2.x;
import com.dalveren.sz.ffmpeg.FfmpegExoVideoDecoder;
import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.video_player.contract.PlayerEventListener;
import com.dalveren.video_player.exception.VideoDecoderException;
import com.dalveren.video_player.extension.SSZSimpleDecoderVideoRenderer;
import com.dalveren.video_player.extension.SSZVideoDecoderInputBuffer;
import com.dalveren.video_player.extension.SSZVideoDecoderOutputBuffer;
import com.dalveren.video_player.extension.SSZVideoDecoderOutputBufferRenderer;

import java.util.Arrays;
import java.util.Objects;

public class FfmpegVideoRenderer extends SSZSimpleDecoderVideoRenderer {

    /**
     * Initial input buffer size used when the format gives none, computed once from a 1280 by 720
     * frame passed through e0.d.
     */
    public static final int DEFAULT_BUFFER_SIZE;

    private static final int NUM_OUTPUT_BUFFERS = 4;
    private static final int NUM_INPUT_BUFFERS = 4;

    static {
        // Max
        int maxWidth = 1280;
        maxWidth = e0.d(maxWidth, 64);

        int maxHeight = 720;
        maxHeight = e0.d(maxHeight, 64);

        DEFAULT_BUFFER_SIZE = (maxWidth * maxHeight * 6 * 1024) / 2;
    }

    public final int numThreads;
    public final int numInputBuffers;
    public final int numOutputBuffers;
    public PlayerEventListener eventListener;

    public NativeVideoDecoder decoder;

    public FfmpegVideoRenderer(long allowedJoiningTimeMs,
                               Handler eventHandler,
                               r eventListener,
                               int maxDroppedFramesToNotify,
                               PlayerEventListener playerEventListener) {
        super(allowedJoiningTimeMs, eventHandler, eventListener, maxDroppedFramesToNotify, null, false);

        // Decoder thread count follows the device's available processor count.
        numThreads = Runtime.getRuntime().availableProcessors();
        numInputBuffers = NUM_INPUT_BUFFERS;
        numOutputBuffers = NUM_OUTPUT_BUFFERS;

        this.eventListener = playerEventListener;
    }

    @Override
    public int supportsFormatInternal(com.google.android.exoplayer2.drm.g<h> drmSessionManager,
                                      b0 format) {
        // Only the two codec strings below, compared case-insensitively, and only while
        // FfmpegLibrary reports itself available, get the support value 20; everything else gets
        // 0.
        String codec = format.n;
        if ("video/avc".equalsIgnoreCase(codec) || "video/hevc".equalsIgnoreCase(codec)) {
            if (FfmpegLibrary.isAvailable()) {
                return 20;
            }
        }

        return 0;
    }

    @Override
    public g<SSZVideoDecoderInputBuffer, SSZVideoDecoderOutputBuffer, VideoDecoderException>
    createDecoder(b0 format, h mediaCrypto)
            throws VideoDecoderException {
        com.google.android.exoplayer2.ui.g.b("createGav1Decoder");

        int initialInputBufferSize;
        // -1 in this field selects DEFAULT_BUFFER_SIZE; any other value is used as the initial
        // input buffer size.
        if (format.o != -1) {
            initialInputBufferSize = format.o;
        } else {
            initialInputBufferSize = DEFAULT_BUFFER_SIZE;
        }

        // Kept in a field so the drain-state and output-mode accessors, format changes and
        // rendering reach it; while it is null those setters do nothing.
        decoder =
                new NativeVideoDecoder(numInputBuffers, numOutputBuffers, initialInputBufferSize, numThreads, format);
        com.google.android.exoplayer2.ui.g.e();
        return decoder;
    }

    @Override
    public void setCodecDrainState(int value) {
        if (decoder != null) {
            decoder.drainState = value;
        }
    }

    @Override
    public void dropOutputBuffer(SSZVideoDecoderOutputBuffer outputBuffer) {
        // The parent handles the buffer first, then the listener is told of the drop.
        super.dropOutputBuffer(outputBuffer);
        if (eventListener != null) eventListener.onDroppedFrame();
    }

    @Override
    public int getCodecDrainState() {
        if (decoder != null) {
            return decoder.drainState;
        }
        return super.getCodecDrainState();
    }

    @Override
    public void setDecoderOutputMode(int value) {
        if (decoder != null) {
            decoder.outputMode = value;
        }
    }

    @Override
    public void onInputFormatChanged(b0 format) throws x {
        NativeVideoDecoder decoder = this.decoder;
        if (decoder != null) {
            XlogLogger.info("SSZFfmpegVideoRender", " onInputFormatChanged ");
            // Stays false when a lookup throws, so the native-context check below still runs
            // against whatever context the decoder holds.
            boolean formatUnchanged = false;
            try {
                String codecName = NativeVideoDecoder.getCodecName(format.n);
                Objects.requireNonNull(codecName);
                byte[] extraData = NativeVideoDecoder.getExtraData(format.n, format.p);
                // Arrays.equals counts two null arrays as equal, so a same-codec format without
                // extra data keeps the existing decoder.
                if (codecName.equals(decoder.codecName) && Arrays.equals(decoder.extraData, extraData)) {
                    formatUnchanged = true;
                } else {
                    decoder.codecName = codecName;
                    decoder.extraData = extraData;
                    decoder.recreateDecoder();
                }
            } catch (Throwable ignored) {
                // A failed re-creation shows up as a missing native context below
            }
            // Thrown before the parent sees the format, so a failed re-creation keeps the new
            // format from reaching the parent and the listener.
            if (!formatUnchanged && decoder.nativeContext == 0L) {
                throw x.a(new Exception(" decodecreate failed "), 1);
            }
        }
        // Runs on every change, including when no decoder exists yet.
        super.onInputFormatChanged(format);
        if (eventListener != null) eventListener.onInputFormatChanged(format);
    }

    @Override
    public void renderOutputBufferToSurface(
            SSZVideoDecoderOutputBuffer outputBuffer, Surface surface) throws VideoDecoderException {
        NativeVideoDecoder decoder = this.decoder;
        if (decoder == null) {
            throw new VideoDecoderException(
                    "Failed to render output buffer to surface: decoder is not initialized.");
        }
        // Only output mode 1 can be drawn to a surface here.
        if (outputBuffer.mode != 1) {
            throw new VideoDecoderException("Invalid output mode.");
        }
        // A native return of -2 counts as a render failure; any other value counts as success, and
        // only then is the buffer released.
        if (FfmpegExoVideoDecoder.exoRenderFrame(decoder.nativeContext,
                surface, outputBuffer, outputBuffer.width, outputBuffer.height) == -2) {
            throw new VideoDecoderException("Buffer render error: ");
        }

        outputBuffer.release();
    }

    @Override
    public void onStarted() {
        super.onStarted();
        if (eventListener != null) eventListener.onStarted();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        if (eventListener != null) eventListener.onStopped();
    }

    @Override
    public void onDisabled() {
        super.onDisabled();
        if (eventListener != null) eventListener.onDisabled();
    }

    @Override
    public void onProcessedOutputBuffer(long presentationTimeUs) {
        super.onProcessedOutputBuffer(presentationTimeUs);
        // Each processed output buffer counts as a rendered frame for the listener.
        if (eventListener != null) eventListener.onFrameRendered(presentationTimeUs);
    }

    @Override
    public void onQueueInputBuffer(SSZVideoDecoderInputBuffer buffer) {
        super.onQueueInputBuffer(buffer);
        // Passes the buffer's data, timestamp and key-frame flag after the parent has queued it.
        if (eventListener != null) eventListener.onInputBuffer(buffer.data, buffer.timeUs, buffer.isKeyFrame());
    }

    @Override
    public void handleMessage(int messageType, Object message) throws x {
        // Type 1 sets the output surface and 10000 an output buffer renderer; other types go to
        // the parent.
        if (messageType == 1) {
            setOutputSurface((Surface) message);
        } else if (messageType == 10000) {
            setOutputBufferRenderer((SSZVideoDecoderOutputBufferRenderer) message);
        } else {
            super.handleMessage(messageType, message);
        }
    }

}
