// Stand-in for ExoPlayer 2's decoder counters (shortened name d; not served by any registry reachable here).
package com.google.android.exoplayer2.decoder;

public final class d {
    public int decoderInitCount;
    public int renderedOutputBufferCount;
    public int droppedBufferCount;
}
