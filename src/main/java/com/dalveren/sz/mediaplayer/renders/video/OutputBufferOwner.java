package com.dalveren.sz.mediaplayer.renders.video;

import com.dalveren.sz.mediaplayer.extension.SSZMediaVideoDecoderOutputBuffer;

/**
 * Takes the output buffers of a FfmpegVideoDecoder back once their frame has been rendered. The
 * decoder keeps every buffer in its pool, so a returned buffer is cleared for the next frame.
 */
public class OutputBufferOwner {
    public final FfmpegVideoDecoder decoder;

    public OutputBufferOwner(FfmpegVideoDecoder decoder) {
        this.decoder = decoder;
    }

    public void releaseOutputBuffer(SSZMediaVideoDecoderOutputBuffer buffer) {
        buffer.setFlags(0);
        buffer.timeUs = 0;
        buffer.colorInfo = null;
    }
}
