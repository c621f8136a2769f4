package com.dalveren.videorecorder.audioprocessor;

import java.nio.ByteBuffer;

/**
 * Where AudioComposer sends the mixed PCM: an encoder writing the muxer's audio track
 * (AudioEncoderConsumer) or a real-time output. setup once, then encodeSample per mixed buffer,
 * flush at the end of the timeline, release at the end.
 */
public interface AudioConsumer {

    boolean setup();

    /** Answers the bytes taken; a negative answer counts as all of them. */
    int encodeSample(ByteBuffer buffer, int offset, int size, long presentationTimeUs);

    int getBytesPerSample();

    long getSampleRate();

    int getChannelCount();

    /** Bytes taken but not yet sent on; the composer drains them at the end of the timeline. */
    default int getPendingSize() {
        return 0;
    }

    /** False holds the producers back. */
    boolean isReady();

    void flush();

    void release();
}
