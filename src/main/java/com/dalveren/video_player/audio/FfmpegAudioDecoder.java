package com.dalveren.video_player.audio;

import com.google.android.exoplayer2.audio.k;
import com.google.android.exoplayer2.b0;
import com.google.android.exoplayer2.decoder.e;
import com.google.android.exoplayer2.decoder.f;
import com.google.android.exoplayer2.decoder.g;
import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.video_player.contract.PlayerEventListener;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * FFmpeg audio decoder of FfmpegAudioRenderer: decodes compressed samples to 16-bit or float PCM
 * and learns the channel count and sample rate from the first decoded frame.
 */
public final class FfmpegAudioDecoder extends g<e, FfmpegAudioDecoder.OutputBuffer, k> {

    /** Room for one decoded frame: 8 channels of 2048 float samples. */
    private static final int OUTPUT_BUFFER_SIZE = 8 * 2048 * 4;

    /** Decoded PCM of one input buffer; release hands it back. */
    public static final class OutputBuffer extends f {
        public ByteBuffer data;

        @Override
        public void release() {
            flags = 0;
            if (data != null) {
                data.clear();
            }
        }
    }

    public final String codecName;
    public final byte[] extraData;
    /** PCM encoding of the output: 4 float, 2 16-bit. */
    public final int encoding;
    public final PlayerEventListener listener;
    public long nativeContext;
    public boolean hasOutputFormat;
    public volatile int channelCount;
    public volatile int sampleRate;

    public FfmpegAudioDecoder(int numInputBuffers, int numOutputBuffers, int initialInputBufferSize, b0 format,
                              boolean outputFloat, PlayerEventListener listener) throws k {
        super(new e[numInputBuffers], new OutputBuffer[numOutputBuffers]);
        if (!FfmpegLibrary.isAvailable()) {
            throw new k("Failed to load decoder native library.");
        }
        codecName = MediaHelper.mimeToFfmpegCodec(format.n, format.C);
        if (codecName == null) {
            throw new k("Unsupported audio format: " + format.n);
        }
        extraData = getExtraData(format.p);
        encoding = outputFloat ? 4 : 2;
        this.listener = listener;
        nativeContext = ffmpegInitialize(codecName, extraData, outputFloat, format.B, format.A);
        if (nativeContext == 0L) {
            throw new k("Initialization failed.");
        }
        q(initialInputBufferSize);
    }

    /** The codec setup data handed to FFmpeg: the format's first entry, if any. */
    private static byte[] getExtraData(List<byte[]> initializationData) {
        return initializationData.isEmpty() ? null : initializationData.get(0);
    }

    @Override
    public String getName() {
        return "ffmpeg" + FfmpegLibrary.getVersion() + "-" + codecName;
    }

    @Override
    public e e() {
        return new e();
    }

    @Override
    public OutputBuffer f() {
        return new OutputBuffer();
    }

    @Override
    public k g(Throwable error) {
        return new k("Unexpected decode error", error);
    }

    @Override
    public k h(e inputBuffer, OutputBuffer outputBuffer, boolean reset) {
        if (reset) {
            nativeContext = ffmpegReset(nativeContext, extraData);
            if (nativeContext == 0L) {
                return new k("Error resetting (see logcat).");
            }
        }
        ByteBuffer inputData = inputBuffer.data;
        int inputSize = inputData.limit();
        if (outputBuffer.data == null || outputBuffer.data.capacity() < OUTPUT_BUFFER_SIZE) {
            outputBuffer.data = ByteBuffer.allocateDirect(OUTPUT_BUFFER_SIZE).order(ByteOrder.nativeOrder());
        }
        outputBuffer.timeUs = inputBuffer.timeUs;
        outputBuffer.data.clear();
        int result = ffmpegDecode(nativeContext, inputData, inputSize, outputBuffer.data, OUTPUT_BUFFER_SIZE);
        if (result < 0) {
            return new k("Error decoding (see logcat). Code: " + result);
        }
        if (!hasOutputFormat) {
            channelCount = ffmpegGetChannelCount(nativeContext);
            sampleRate = ffmpegGetSampleRate(nativeContext);
            hasOutputFormat = true;
        }
        outputBuffer.data.position(0);
        outputBuffer.data.limit(result);
        if (listener != null) {
            listener.onOutputBuffer(outputBuffer.data, outputBuffer.timeUs);
        }
        return null;
    }

    @Override
    public void release() {
        super.release();
        ffmpegRelease(nativeContext);
        nativeContext = 0L;
    }

    private native long ffmpegInitialize(String codecName, byte[] extraData, boolean outputFloat, int rawSampleRate,
                                         int rawChannelCount);

    private native int ffmpegDecode(long context, ByteBuffer inputData, int inputSize, ByteBuffer outputData,
                                    int outputSize);

    private native int ffmpegGetChannelCount(long context);

    private native int ffmpegGetSampleRate(long context);

    private native long ffmpegReset(long context, byte[] extraData);

    private native void ffmpegRelease(long context);
}
