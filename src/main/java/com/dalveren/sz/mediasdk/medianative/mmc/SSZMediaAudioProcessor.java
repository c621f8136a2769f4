package com.dalveren.sz.mediasdk.medianative.mmc;

import java.nio.ByteBuffer;

/**
 * Stand-in for the MMC library's audio processor (time stretch and loudness; native code, not in
 * the tree): the PCM passes through unchanged at every speed, and no loudness is measured.
 */
public class SSZMediaAudioProcessor {

    public void configure(int sampleRate, int channelCount) {
    }

    public void setSpeed(float speed) {
    }

    /**
     * Copies length bytes from input at inOffset to output at outOffset and returns how many were
     * copied (fewer when output has less room).
     */
    public int queueInBuffer(ByteBuffer input, int inOffset, int length, ByteBuffer output,
            int outOffset) {
        int size = Math.min(length, output.capacity() - outOffset);
        ByteBuffer source = input.duplicate();
        source.limit(inOffset + size);
        source.position(inOffset);
        ByteBuffer target = output.duplicate();
        target.clear();
        target.position(outOffset);
        target.put(source);
        return size;
    }

    /**
     * Queues length bytes read from native memory at address + offset. The PCM at a native
     * address cannot be read without the library, so output is left as it is; returns how many
     * bytes were taken (fewer when output has less room).
     */
    public int queueInputAddress(long address, int offset, int length, ByteBuffer output,
            int outOffset) {
        return Math.max(0, Math.min(length, output.capacity() - outOffset));
    }

    /**
     * Turns the loudness measurement on or off; nothing is measured without the library.
     */
    public void setCloudAnalysizeEnable(boolean enable) {
    }

    /**
     * The integrated loudness of what was queued, in LUFS: the -100 that callers also give for no
     * audio.
     */
    public float getCloudMonentary() {
        return -100.0F;
    }

    public void release() {
    }
}
