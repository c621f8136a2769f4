package com.dalveren.sz.mediaplayer.extension;

import com.google.android.exoplayer2.decoder.e;

/**
 * An encoded video sample for the FFmpeg decoder, with the colour information of its stream,
 * which the decoder copies onto the decoded frame.
 */
public class SSZMediaVideoDecoderInputBuffer extends e {
    public Object colorInfo;
}
