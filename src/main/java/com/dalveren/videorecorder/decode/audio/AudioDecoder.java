package com.dalveren.videorecorder.decode.audio;

/**
 * An audio decoder of the transcoder (MediaCodec, FFmpeg, or the delegate that picks one): the
 * caller fills the packet getOutputBuffer hands out with a compressed sample and queues it with
 * feedInput; decoded PCM goes to the listener's transform.
 */
public interface AudioDecoder {

    /** Answers the decoded bytes, -1 when nothing is configured, -2 on a codec error. */
    int feedInput(AudioPacket packet);

    /** The packet to fill with the next compressed sample. */
    AudioPacket getOutputBuffer();

    void release();
}
