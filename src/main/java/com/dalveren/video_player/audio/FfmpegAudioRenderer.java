/*
 * Audio renderer that decodes through FfmpegAudioDecoder and passes its lifecycle events to a
 * PlayerEventListener. supportsFormatInternal accepts formats only when the native FFmpeg library
 * is loaded and has a matching decoder. createDecoder builds the decoder and keeps it, and e reads
 * that decoder's channel count, sample rate and encoding to describe its audio/raw output. Start,
 * stop, disable and each render call are forwarded to the listener when one is set.
 */
package com.dalveren.video_player.audio;

import android.os.Handler;

import com.google.android.exoplayer2.audio.b0;
import com.google.android.exoplayer2.audio.k;
import com.google.android.exoplayer2.audio.n;
import com.google.android.exoplayer2.audio.o;
import com.google.android.exoplayer2.audio.v;
import com.google.android.exoplayer2.decoder.g;
import com.google.android.exoplayer2.drm.h;
import com.google.android.exoplayer2.q;
import com.google.android.exoplayer2.x;
import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.video_player.contract.PlayerEventListener;

import java.util.ArrayList;
import java.util.Objects;

public final class FfmpegAudioRenderer extends b0 {

    public PlayerEventListener playerListener;
    public FfmpegAudioDecoder decoder;

    public FfmpegAudioRenderer(PlayerEventListener listener, Handler eventHandler, o audioSink, n... audioProcessors) {
        super(eventHandler, audioSink, null, false, new v(null, audioProcessors));
        this.playerListener = listener;
    }

    /**
     * Returns 0 when the library is not loaded, 1 without a usable decoder, 2 when DRM is not
     * supported for format.q_2, and 4 when every check passes.
     */
    @Override
    public int supportsFormatInternal(com.google.android.exoplayer2.drm.g<h> drmSessionManager, com.google.android.exoplayer2.b0 format) {
        // Throws NullPointerException when format.n is null, before the library check.
        Objects.requireNonNull(format.n);
        // FFmpeg library not loaded
        if (!FfmpegLibrary.isAvailable()) {
            return 0;
        }
        String codecName = MediaHelper.mimeToFfmpegCodec(format.n, format.C);
        boolean supportsFormat = codecName != null && FfmpegLibrary.ffmpegHasDecoder(codecName);
        if (supportsFormat) {
            // canDecodeFormat returns false for every non-null input, so once a codec exists,
            // g(format.A, 2) alone decides.
            supportsFormat = canDecodeFormat(format) || g(format.A, 2);
        }
        if (!supportsFormat) {
            return 1;
        }
        if (!q.supportsFormatDrm(drmSessionManager, format.q_2)) {
            return 2;
        }
        return 4;
    }

    @Override
    public g createDecoder(com.google.android.exoplayer2.b0 format, h drmSession) throws k {
        // A format.o of -1 is replaced by 5760 as the maximum input size.
        int maxInputSize = format.o;
        if (maxInputSize == -1) {
            maxInputSize = 5760;
        }
        // Kept in a field because e reads the decoder's output parameters.
        decoder = new FfmpegAudioDecoder(16, 16, maxInputSize, format, canDecodeFormat(format), playerListener);
        return decoder;
    }

    @Override
    public final int supportsMixedMimeTypeAdaptation() throws x {
        return 8;
    }

    @Override
    public com.google.android.exoplayer2.b0 e() {
        // Must run after createDecoder; until then decoder is null and this throws.
        Objects.requireNonNull(decoder);
        int channelCount = decoder.channelCount;
        int sampleRate = decoder.sampleRate;
        int encoding = decoder.encoding;

        return com.google.android.exoplayer2.b0.i(
                null,
                "audio/raw",
                null,
                -1,
                -1,
                channelCount,
                sampleRate,
                encoding,
                new ArrayList<byte[]>(),
                null,
                0,
                null);
    }

    @Override
    public void onDisabled() {
        super.onDisabled();
        if (null != playerListener) {
            playerListener.onAudioDisabled();
        }
    }

    @Override
    public void onStarted() {
        // Casts e_3 to v, so e_3 must hold a v instance or this throws ClassCastException.
        v sink = (v) e_3;
        sink.o();
        if (playerListener != null) {
            playerListener.onAudioStarted();
        }
    }

    @Override
    public void onStopped() {
        h();
        v sink = (v) e_3;
        sink.n();
        if (playerListener != null) {
            playerListener.onAudioStopped();
        }
    }

    @Override
    public void render(long positionUs, long elapsedRealtimeUs) throws x {
        // The listener gets positionUs on every render pass, after the base class has rendered.
        super.render(positionUs, elapsedRealtimeUs);
        if (null != playerListener) {
            playerListener.onAudioPositionUpdate(positionUs);
        }
    }

    /**
     * Only checks that format.n is non-null and returns false for every format, so createDecoder
     * also passes false to FfmpegAudioDecoder.
     */
    public final boolean canDecodeFormat(com.google.android.exoplayer2.b0 format) {
        Objects.requireNonNull(format.n);
        return false;
    }
}
