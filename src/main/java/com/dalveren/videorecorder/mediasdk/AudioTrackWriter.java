/*
 * Queues timestamped 16-bit PCM chunks in a ring buffer and feeds them to a streaming AudioTrack.
 * write copies bytes into the ring and appends a chunk record. drain pushes chunks to the track in
 * order and keeps a partly written chunk at the head for a later call. stop takes effect at once
 * only when nothing is queued; otherwise drain performs it once the queue empties.
 */
package com.dalveren.videorecorder.mediasdk;

import android.media.AudioFormat;
import android.media.AudioTimestamp;
import android.media.AudioTrack;
import android.os.Build;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.utils.SSZRingByteBuffer;

import java.nio.ByteBuffer;
import java.util.LinkedList;

public class AudioTrackWriter {

    public static final String TAG = "d";
    /**
     * Sum of the unwritten sizes of all queued chunks; it is zeroed whenever the track is stopped,
     * reset or released.
     */
    public int bufferedBytes;
    public AudioTrack audioTrack;
    public long lastTimestamp;
    public boolean stopPending;
    public int sampleRate;
    public SSZRingByteBuffer ringBuffer;
    public byte[] tempBuffer;
    public LinkedList<AudioChunk> chunks;

    public AudioTrackWriter(int sampleRate, int channels, int audioBufferSize) {

        this.bufferedBytes = 0;
        this.chunks = new LinkedList();
        int channelConfiguration;
        // Only 1, 2 or 6 channels are accepted; any other count throws before a track is built.
        switch (channels) {
            case 1:
                channelConfiguration = 4;
                break;
            case 2:
                channelConfiguration = 12;
                break;
            case 3:
            case 4:
            case 5:
            default:
                throw new IllegalArgumentException();
            case 6:
                channelConfiguration = 252;
        }

        this.sampleRate = sampleRate;
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfiguration, AudioFormat.ENCODING_PCM_16BIT);
        int bufferSize = channels * 2;
        // Track buffer holds 250 ms to 750 ms of audio, capped at four times the minimum size
        long minBufferDuration = this.sampleRate * 0x3d090L / 1000000L;
        long maxBufferDuration = this.sampleRate * 0xb71b0L / 1000000L;
        int minBufferSizeInBytes = (int) minBufferDuration * bufferSize;
        int maxBufferSizeInBytes = (int) maxBufferDuration * bufferSize;
        // Example at 44100 Hz stereo with 4-byte frames: the lower bound is 11025 frames, or 44100
        // bytes, and the upper bound is 132300 bytes. With a minimum size of 14144 the result is
        // max(44100, min(56576, 132300)) = 56576 bytes.
        int bufferSize2 = Math.max(minBufferSizeInBytes, Math.min(minBufferSize * 4, Math.max(minBufferSize, maxBufferSizeInBytes)));
        this.audioTrack = new AudioTrack(3, sampleRate, channelConfiguration, 2, bufferSize2, 1);
        this.ringBuffer = new SSZRingByteBuffer(audioBufferSize);

        try {
            AudioTrack.class.getMethod("getLatency", new Class[0]);
        } catch (NoSuchMethodException ignored) {
        }
        new AudioTimestamp();
    }

    /**
     * Pausing and flushing drops audio the track already holds. The queue, the ring and any
     * pending stop are discarded as well, so nothing written before reset is heard.
     */
    public void reset() {
        if (this.audioTrack.getState() == 1) {
            this.audioTrack.pause();
            this.audioTrack.flush();
            this.audioTrack.play();
        }

        this.chunks.clear();
        this.ringBuffer.clear();
        this.bufferedBytes = 0;
        this.stopPending = false;
    }

    public int getFreeSpace() {
        return this.ringBuffer.getFreeSpace();
    }

    public void play() {
        if (this.audioTrack.getState() == 1) {
            this.stopPending = false;
            this.audioTrack.play();
        }

    }

    public void drain() {
        while (!this.chunks.isEmpty()) {
            if (this.audioTrack != null && this.audioTrack.getState() != 1) {
                return;
            }
            // The head chunk is peeked, not removed, so a partial write leaves it in place with
            // its remaining size for the next drain.
            AudioChunk chunk = this.chunks.peekFirst();
            int chunkSize = chunk.size;
            int wrote;
            if (Build.VERSION.SDK_INT >= 21) {
                wrote = this.audioTrack.write(this.ringBuffer.getByteBuffer(), chunkSize, 1);
            } else {
                if (this.tempBuffer == null || this.tempBuffer.length < chunkSize) {
                    this.tempBuffer = new byte[chunkSize];
                }

                this.ringBuffer.getByteBuffer().get(this.tempBuffer, 0, chunkSize);
                wrote = this.audioTrack.write(this.tempBuffer, 0, chunkSize);
            }

            // On a negative result nothing is consumed and the chunk stays queued, so the same
            // bytes are tried again on the next drain.
            if (wrote < 0) {
                MediaUtils.logInfo(TAG, "audioTrack write error: " + wrote);
                break;
            }

            // The timestamp is taken even when only part of the chunk, or none of it, was
            // accepted.
            this.lastTimestamp = chunk.timestamp;
            this.ringBuffer.consumer(wrote);
            this.bufferedBytes -= wrote;
            chunk.size -= wrote;
            if (chunk.size != 0) {
                break;
            }

            this.chunks.removeFirst();
        }

        // A deferred stop runs only once the queue has been emptied; while a partial chunk is
        // still queued it waits for a later drain call.
        if (this.stopPending && this.chunks.isEmpty()) {
            if (this.audioTrack.getState() == 1) {
                this.audioTrack.stop();
            }

            this.bufferedBytes = 0;
            this.stopPending = false;
        }

    }

    /**
     * After release audioTrack is null and the other methods dereference it, so the writer can't
     * be reused.
     */
    public void release() {
        this.chunks.clear();
        this.ringBuffer.release();
        this.bufferedBytes = 0;
        this.audioTrack.release();
        this.audioTrack = null;
        this.stopPending = false;
    }

    public void stop() {
        // When the queue is empty but getState is not 1, stopPending is still set and the next
        // drain clears it without calling stop.
        if (this.chunks.isEmpty() && this.audioTrack.getState() == 1) {
            this.audioTrack.stop();
            this.bufferedBytes = 0;
        } else {
            this.stopPending = true;
        }

    }

    /**
     * Example: capacity 4096 with 1000 bytes free queues a 1000-byte chunk, and the other 3096
     * bytes are not stored. A capacity of 0 or less queues nothing.
     */
    public void write(ByteBuffer buffer, int length, int capacity, long timestamp) {
        if (capacity > 0) {
            int size = Math.min(capacity, this.ringBuffer.getFreeSpace());
            AudioChunk chunk = new AudioChunk();
            chunk.size = size;
            chunk.timestamp = timestamp;
            this.ringBuffer.write(buffer, length, size);
            this.bufferedBytes += size;
            this.chunks.add(chunk);
        }

    }

    /**
     * One write call's bytes in the ring buffer; size counts down as drain hands bytes to the
     * track.
     */
    public class AudioChunk {
        public int size;
        public long timestamp;
    }
}
