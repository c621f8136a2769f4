package com.dalveren.sz.mediacamera.contracts.channel;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Where an encoder hands its output when it writes a stream of its own (AudioSimpleChannel writes
 * the AAC track to an ADTS file): first the output format, then each encoded buffer.
 */
public interface VideoEncoderChannel {

    int setOutputFormat(MediaFormat mediaFormat);

    void queueBuffer(EncodedBuffer buffer);

    /**
     * One encoded buffer: its bytes and the codec's buffer info.
     */
    class EncodedBuffer {
        public ByteBuffer data;
        public MediaCodec.BufferInfo bufferInfo;

        public EncodedBuffer(ByteBuffer data, MediaCodec.BufferInfo bufferInfo) {
            this.data = data;
            this.bufferInfo = bufferInfo;
        }
    }
}
