package com.dalveren.video_player.extension;

/** Shows decoded frames itself (output mode 0), e.g. a GL view; it releases each buffer it is given. */
public interface SSZVideoDecoderOutputBufferRenderer {

    void setOutputBuffer(SSZVideoDecoderOutputBuffer outputBuffer);
}
