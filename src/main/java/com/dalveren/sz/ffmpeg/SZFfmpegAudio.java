package com.dalveren.sz.ffmpeg;

import java.nio.ByteBuffer;

/**
 * Stand-in for the FFmpeg audio codec (decoder or encoder by codec name). The native FFmpeg
 * library is a device-level part that is not in this build: isAvailable() is false, the codec
 * takes its input and produces no frames, so callers that check skip it and others get no output.
 */
public class SZFfmpegAudio {

    /** Where the codec hands its output: PCM or encoded frames, and format changes. */
    public interface ISZFfmpegAuidoCallback {
        void onAudioFrame(long bufferAddress, int size, long presentationTimeUs, int flags);

        void onAudioOutputFormatChange(int sampleRate, int channelCount);
    }

    public final String codecName;
    public final int sampleRate;
    public final int channelCount;
    private ISZFfmpegAuidoCallback callback;

    public SZFfmpegAudio(String codecName, int sampleRate, int channelCount) {
        this.codecName = codecName;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
    }

    public static boolean isAvailable() {
        return false;
    }

    public void setCallback(ISZFfmpegAuidoCallback callback) {
        this.callback = callback;
    }

    /** Codec-specific setup data (csd-0), given before start. */
    public void setInitialData(ByteBuffer data) {
    }

    public void start() {
    }

    public void queueInputBuffer(ByteBuffer buffer, int offset, int size, long presentationTimeUs, int flags) {
    }

    public void flush() {
    }

    public void stop() {
    }

    public void release() {
        callback = null;
    }
}
