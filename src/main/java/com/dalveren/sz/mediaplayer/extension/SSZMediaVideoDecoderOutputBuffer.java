package com.dalveren.sz.mediaplayer.extension;

import com.dalveren.sz.mediaplayer.renders.video.OutputBufferOwner;
import com.google.android.exoplayer2.decoder.f;

/**
 * A decoded video frame the native FFmpeg decoder fills; release hands it back to the decoder
 * that owns it.
 */
public class SSZMediaVideoDecoderOutputBuffer extends f {
    public final OutputBufferOwner owner;
    public Object colorInfo;

    public SSZMediaVideoDecoderOutputBuffer(OutputBufferOwner owner) {
        this.owner = owner;
    }

    @Override
    public void release() {
        owner.releaseOutputBuffer(this);
    }
}
