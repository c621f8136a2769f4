package com.dalveren.videorecorder.audioprocessor;

import com.dalveren.videorecorder.mediasdk.AudioTrackWriter;

import java.nio.ByteBuffer;

/**
 * Plays the composer's mixed PCM as it is made (the preview's audio, driven by
 * AudioMediaCodecPlayer): each sample goes into an AudioTrackWriter and is played out. It takes a
 * sample only while the writer has room, so the composer waits for playback to catch up.
 */
public class RealtimeAudioConsumer implements AudioConsumer {
    private static final int BUFFER_SIZE = 256 * 1024;

    public final AudioEncodeConfig config;
    public AudioTrackWriter writer;

    public RealtimeAudioConsumer(AudioEncodeConfig config) {
        this.config = config;
    }

    @Override
    public boolean setup() {
        if (config == null) {
            return false;
        }
        if (writer != null) {
            writer.release();
        }
        try {
            writer = new AudioTrackWriter(config.sampleRate, config.channelCount, BUFFER_SIZE);
        } catch (RuntimeException e) {
            writer = null;
            return false;
        }
        writer.play();
        return true;
    }

    @Override
    public int encodeSample(ByteBuffer buffer, int offset, int size, long presentationTimeUs) {
        if (writer == null) {
            return -1;
        }
        if (buffer != null && size > 0) {
            int taken = Math.min(size, writer.getFreeSpace());
            writer.write(buffer, offset, taken, presentationTimeUs);
            writer.drain();
            return taken;
        }
        writer.drain();
        return 0;
    }

    @Override
    public int getBytesPerSample() {
        return 2;
    }

    @Override
    public long getSampleRate() {
        return config.sampleRate;
    }

    @Override
    public int getChannelCount() {
        return config.channelCount;
    }

    @Override
    public int getPendingSize() {
        return writer != null ? writer.bufferedBytes : 0;
    }

    @Override
    public boolean isReady() {
        return writer != null && writer.getFreeSpace() > 0;
    }

    @Override
    public void flush() {
        if (writer != null) {
            writer.drain();
        }
    }

    @Override
    public void release() {
        if (writer != null) {
            writer.stop();
            writer.release();
            writer = null;
        }
    }
}
