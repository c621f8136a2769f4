package com.dalveren.sz.mediacamera.audio;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * Decodes an audio file into PCM for the recorder's audio source (AudioCopyWorker with FFmpeg,
 * AudioReencodeWorker with MediaCodec): each readDecodedFrame fills the output buffer with the next
 * decoded frame and answers its info.
 */
public interface AudioWorker {

    MediaCodec.BufferInfo readDecodedFrame();

    void setOutputBuffer(ByteBuffer outputBuffer);

    /** Moves to timeUs; a positive second argument also skips the sample found there. */
    void seekTo(long timeUs, int bitrate);

    void release();
}
