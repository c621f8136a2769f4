package com.dalveren.video_player.extension;

import com.google.android.exoplayer2.decoder.f;

/**
 * A decoded video frame: its output mode (-1 none, 0 YUV planes, 1 surface), size; release
 * hands it back to its decoder.
 */
public class SSZVideoDecoderOutputBuffer extends f {

    /** Takes released output buffers back. */
    public interface Owner {
        void releaseOutputBuffer(SSZVideoDecoderOutputBuffer outputBuffer);
    }

    public final Owner owner;
    public int mode = -1;
    public int width;
    public int height;

    public SSZVideoDecoderOutputBuffer(Owner owner) {
        this.owner = owner;
    }

    @Override
    public void release() {
        owner.releaseOutputBuffer(this);
    }
}
