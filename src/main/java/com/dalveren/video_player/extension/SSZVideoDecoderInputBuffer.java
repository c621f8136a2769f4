package com.dalveren.video_player.extension;

import com.google.android.exoplayer2.decoder.e;

/** An encoded video sample queued to a software video decoder. */
public class SSZVideoDecoderInputBuffer extends e {
}
