package com.dalveren.video_player.extension;

import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer2.b0;
import com.google.android.exoplayer2.decoder.d;
import com.google.android.exoplayer2.decoder.g;
import com.google.android.exoplayer2.drm.h;
import com.google.android.exoplayer2.q;
import com.google.android.exoplayer2.video.r;
import com.google.android.exoplayer2.x;
import com.dalveren.video_player.exception.VideoDecoderException;

/**
 * Base of the software video renderers: keeps the input format, the decoder that the subclass
 * creates for it, the output (a surface in mode 1, an output buffer renderer in mode 0, none -1)
 * and the drop counters. The player (a stand-in here) drives no renderer, so no decode loop runs.
 */
public abstract class SSZSimpleDecoderVideoRenderer extends q {

    public final long allowedJoiningTimeMs;
    public final Handler eventHandler;
    public final r eventListener;
    public final int maxDroppedFramesToNotify;
    public final com.google.android.exoplayer2.drm.g<h> drmSessionManager;
    public final boolean playClearSamplesWithoutKeys;
    public final d decoderCounters = new d();

    public b0 inputFormat;
    public g<SSZVideoDecoderInputBuffer, SSZVideoDecoderOutputBuffer, VideoDecoderException> activeDecoder;
    public Surface surface;
    public SSZVideoDecoderOutputBufferRenderer outputBufferRenderer;
    public int outputMode = -1;
    /** 0 none, 1 signal end of stream, 2 wait for end of stream, then re-create. */
    public int codecDrainState;
    public int droppedFrames;
    public int consecutiveDroppedFrameCount;

    protected SSZSimpleDecoderVideoRenderer(long allowedJoiningTimeMs, Handler eventHandler, r eventListener,
                                            int maxDroppedFramesToNotify,
                                            com.google.android.exoplayer2.drm.g<h> drmSessionManager,
                                            boolean playClearSamplesWithoutKeys) {
        super(2);
        this.allowedJoiningTimeMs = allowedJoiningTimeMs;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.maxDroppedFramesToNotify = maxDroppedFramesToNotify;
        this.drmSessionManager = drmSessionManager;
        this.playClearSamplesWithoutKeys = playClearSamplesWithoutKeys;
    }

    /** 0 unsupported type, 1 unsupported subtype, 2 unsupported DRM, 4 handled; subclasses add flags. */
    public abstract int supportsFormatInternal(com.google.android.exoplayer2.drm.g<h> drmSessionManager, b0 format);

    public abstract g<SSZVideoDecoderInputBuffer, SSZVideoDecoderOutputBuffer, VideoDecoderException> createDecoder(
            b0 format, h mediaCrypto) throws VideoDecoderException;

    public abstract void renderOutputBufferToSurface(SSZVideoDecoderOutputBuffer outputBuffer, Surface surface)
            throws VideoDecoderException;

    /** Hands the output mode to the decoder. */
    public abstract void setDecoderOutputMode(int outputMode);

    public void setCodecDrainState(int codecDrainState) {
        this.codecDrainState = codecDrainState;
    }

    public int getCodecDrainState() {
        return codecDrainState;
    }

    /** Drops a decoded frame that is late, counting it. */
    public void dropOutputBuffer(SSZVideoDecoderOutputBuffer outputBuffer) {
        decoderCounters.droppedBufferCount++;
        droppedFrames++;
        consecutiveDroppedFrameCount++;
        outputBuffer.release();
    }

    /** A new input format: the decoder is created for the first one. */
    public void onInputFormatChanged(b0 format) throws x {
        inputFormat = format;
        if (activeDecoder == null) {
            maybeInitDecoder();
        }
    }

    public void maybeInitDecoder() throws x {
        if (activeDecoder != null || inputFormat == null) {
            return;
        }
        try {
            activeDecoder = createDecoder(inputFormat, null);
            setDecoderOutputMode(outputMode);
            decoderCounters.decoderInitCount++;
        } catch (VideoDecoderException e) {
            throw x.a(e, 0);
        }
    }

    /** A decoded frame has been shown or dropped. */
    public void onProcessedOutputBuffer(long presentationTimeUs) {
    }

    /** An input buffer is about to be queued to the decoder. */
    public void onQueueInputBuffer(SSZVideoDecoderInputBuffer buffer) {
    }

    public void setOutputSurface(Surface surface) {
        if (this.surface == surface) {
            return;
        }
        this.surface = surface;
        if (surface != null) {
            outputBufferRenderer = null;
            outputMode = 1;
        } else {
            outputMode = outputBufferRenderer != null ? 0 : -1;
        }
        if (activeDecoder != null) {
            setDecoderOutputMode(outputMode);
        }
    }

    public void setOutputBufferRenderer(SSZVideoDecoderOutputBufferRenderer outputBufferRenderer) {
        if (this.outputBufferRenderer == outputBufferRenderer) {
            return;
        }
        this.outputBufferRenderer = outputBufferRenderer;
        if (outputBufferRenderer != null) {
            surface = null;
            outputMode = 0;
        } else {
            outputMode = surface != null ? 1 : -1;
        }
        if (activeDecoder != null) {
            setDecoderOutputMode(outputMode);
        }
    }

    @Override
    public void onDisabled() {
        inputFormat = null;
        releaseDecoder();
        super.onDisabled();
    }

    public void releaseDecoder() {
        if (activeDecoder == null) {
            return;
        }
        codecDrainState = 0;
        activeDecoder.release();
        activeDecoder = null;
    }
}
